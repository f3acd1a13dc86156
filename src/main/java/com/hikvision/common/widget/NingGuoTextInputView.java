/*
 * Builds a form row from an inflated title label and an AdvancedEditText, then configures both
 * from XML attributes. The title can carry a trailing star in its own colour through
 * getSSBStartText, and amounts can be shown fully coloured through getSSBAmountText. After
 * construction, public setters change the edit field's text, key listener or text watchers. The
 * getters return the field's current text, with or without spaces.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hikvision.common.R;
import com.hikvision.common.base.PhoneTextWatcher;
import com.hikvision.common.util.EditCharFilter;
import com.hikvision.common.util.EditSizeFilter;
import com.hikvision.common.util.SpanStringUtils;

import java.util.Objects;

public class NingGuoTextInputView extends LinearLayout {

    private TextView mTextTtitle;
    private AdvancedEditText mEditContent;


    public NingGuoTextInputView(Context context) {
        this(context, null);
    }

    public NingGuoTextInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NingGuoTextInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first: initData writes into mTextTtitle and mEditContent, which stay
        // null until initView has run.
        initView(context);
        initData(context, attrs);
    }


    /**
     * 样式
     */
    private void initData(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NingGuoTextInputView);
        if (a != null) {
            //判断title是普通样式还是有星星的样式，1、有星星样式，把末尾的*单独着色
            String titleText = a.getString(R.styleable.NingGuoTextInputView_titleText);
            boolean titleStart = a.getBoolean(R.styleable.NingGuoTextInputView_hasTextStart, false);

            //2、有星星样式时把title text 转成 SpannableString，否则为普通文字
            mTextTtitle.setText(titleStart ? getSSBStartText(titleText) : titleText);

            //3、title文字的color
            int textColor = a.getColor(R.styleable.NingGuoTextInputView_titleTextColor, mTextTtitle.getCurrentTextColor());
            // Every attribute falls back to the value the inflated layout already gave the view,
            // so an unset attribute leaves the layout's styling unchanged.
            mTextTtitle.setTextColor(textColor);

            //4、title文字的size
            float textSize = a.getDimension(R.styleable.NingGuoTextInputView_titleTextSize, mTextTtitle.getTextSize());
            // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
            // being scaled a second time.
            mTextTtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            //5、提示性文字
            String hintText = a.getString(R.styleable.NingGuoTextInputView_hintText);
            mEditContent.setHint(hintText);

            //6、提示性文字的color
            int hintColor = a.getColor(R.styleable.NingGuoTextInputView_hintTextColor, mEditContent.getCurrentHintTextColor());
            mEditContent.setHintTextColor(hintColor);

            //7、输入文字
            String inputText = a.getString(R.styleable.NingGuoTextInputView_inputText);
            // An unset attribute gives null here, which leaves the field empty.
            mEditContent.setText(inputText);

            //8、输入文字 color
            int inputTextColor = a.getColor(R.styleable.NingGuoTextInputView_inputTextColor, mEditContent.getCurrentTextColor());
            mEditContent.setTextColor(inputTextColor);

            //9、输入文字 size
            float inputTextSize = a.getDimension(R.styleable.NingGuoTextInputView_inputTextSize, mEditContent.getTextSize());
            mEditContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);

            //10、最大长度 auto<50>
            int maxLength = a.getInteger(R.styleable.NingGuoTextInputView_maxLength, 50);
            if (maxLength != 50) { //默认50 ,不等于50 则替换长度过滤器
                InputFilter[] filters = mEditContent.getFilters();
                if (filters.length > 0) {
                    // Finds the first EditSizeFilter and swaps it in place, keeping the other
                    // filters and their order. For example, with [EditCharFilter, EditSizeFilter]
                    // and maxLength 20, slot 1 becomes EditSizeFilter(20).
                    int filterPos = 0;
                    for (InputFilter filter : filters) {
                        if (filter instanceof EditSizeFilter) {
                            break;
                        }
                        filterPos++;
                    }
                    filters[filterPos] = new EditSizeFilter(maxLength);
                    mEditContent.setFilters(filters);
                }
            }
            //11、输入文字判断 是否可以为特殊字符 auto<false>
            boolean allowSpecialChar = a.getBoolean(R.styleable.NingGuoTextInputView_allowSpecialChar, false);
            if (allowSpecialChar) {
                InputFilter[] filters = mEditContent.getFilters();
                if (filters.length > 0) {
                    // Same in-place swap as above, replacing the first EditCharFilter with one
                    // built from null.
                    int filterPos = 0;
                    for (InputFilter filter : filters) {
                        if (filter instanceof EditCharFilter) {
                            break;
                        }
                        filterPos++;
                    }
                    filters[filterPos] = new EditCharFilter(null);
                    mEditContent.setFilters(filters);
                }
            }

            //12、是否可以换行 auto<false>
            boolean allowNewline = a.getBoolean(R.styleable.NingGuoTextInputView_allowNewline, false);
            if (allowNewline) {
                // This sets the text class with the multi-line flag, replacing the previous
                // input type.
                mEditContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                mEditContent.setSingleLine(false);
                mEditContent.setHorizontallyScrolling(false);
            }

            //13、ellipsize auto<null>
            String ellipsize = a.getString(R.styleable.NingGuoTextInputView_ellipsize);
            // TextUtils.equals accepts a missing attribute (null) without throwing; only the exact
            // value "end" matches.
            if (TextUtils.equals(ellipsize, "end")) {
                mEditContent.setEllipsize(TextUtils.TruncateAt.END);
                // Removing the key listener stops keyboard editing, so the truncated text is shown
                // but cannot be typed into.
                mEditContent.setKeyListener(null);
            }

            //14、hasFocusable auto<true>
            boolean hasFocusable = a.getBoolean(R.styleable.NingGuoTextInputView_hasFocusable, true);
            // The field then takes no focus and no taps; its text can still be changed through
            // setContentText.
            if (!hasFocusable) {
                mEditContent.setFocusable(false);
                mEditContent.setFocusableInTouchMode(false);
                mEditContent.setClickable(false);
            }
            // Recycling hands the TypedArray back, so it must come after the last attribute read.
            a.recycle();
        }
    }


    private void initView(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.ning_guo_text_input_view, this, true);
        mTextTtitle = layout.findViewById(R.id.title_tv);
        mEditContent = layout.findViewById(R.id.content_et);

    }

    public String getEditInputText() {
        // requireNonNull makes a null Editable fail here with a NullPointerException instead of
        // returning a string.
        return Objects.requireNonNull(mEditContent.getText()).toString();
    }

    public String getEditPhoneInputText() {
        // Same text with every space removed.
        return Objects.requireNonNull(mEditContent.getText()).toString().replace(" ", "");
    }

    private SpannableString getSSBAmountText(String text) {
        // Colours the whole string from index 0 to its length; a null text throws on
        // text.length().
        return SpanStringUtils.getColorSpanStr(text, getResources().getColor(R.color.invoice_statistics), 0, text.length());
    }

    private SpannableString getSSBStartText(String text) {
        // Empty or null titles yield an empty span before the length arithmetic below can run.
        if (TextUtils.isEmpty(text)) return new SpannableString("");
        int length = text.length();
        // Colours only the last character: "Name*" has length 5, so the range 4 to 5 covers the
        // star.
        return SpanStringUtils.getColorSpanStr(text, getResources().getColor(R.color.text_start), length - 1, length);
    }

    public void setAmountContentText(String text) {
        mEditContent.setText(getSSBAmountText(text));
    }

    public void setContentText(String text) {
        mEditContent.setText(text);
    }

    public void setInputLowerToUpper() {
        mEditContent.setCapMode();
    }

    public void setOnlyInputCharOrNum() {
        // Replaces any key listener with one that accepts only ASCII digits and letters; a later
        // setKeyListener call, such as the phone setup below, overrides it.
        mEditContent.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
    }

    public interface OnInputTextChangedListener {
        void afterInputTextChanged(Editable s);
    }

    public void setOnInputPhoneTextChangedListener(final OnInputTextChangedListener listener) {
        // Limits keyboard input to digits before the watcher is attached.
        mEditContent.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        // Each call adds another PhoneTextWatcher; watchers added by earlier calls stay attached.
        mEditContent.addTextChangedListener(new PhoneTextWatcher(mEditContent) {
            @Override
            public void afterTextChanged(Editable s) {
                // The base watcher's afterTextChanged runs first, so the listener receives the
                // Editable after it.
                super.afterTextChanged(s);
                if (listener != null) {
                    listener.afterInputTextChanged(s);
                }
            }
        });
    }
}

/*
 * Holds one item of an account-deletion check: its name, its content, a numeric result and the
 * result text. isCheckPass turns the numeric result into a yes/no answer.
 */
package com.cloud.api.bean;

public class AccountDeleteCheckInfo extends BaseBean {

    private Integer checkResult;
    private String checkResultText;
    private String itemContent;
    private String itemName;

    public Integer getCheckResult() {
        return checkResult;
    }

    public String getCheckResultText() {
        return checkResultText;
    }

    public String getItemContent() {
        return itemContent;
    }

    public String getItemName() {
        return itemName;
    }

    /**
     * Gives true only when checkResult equals 1, and false for 0 or any other value. The Integer
     * is unboxed for the comparison, so a null checkResult throws NullPointerException.
     */
    public boolean isCheckPass() {
        return checkResult == 1;
    }

    public void setCheckResult(Integer checkResult) {
        this.checkResult = checkResult;
    }

    public void setCheckResultText(String checkResultText) {
        this.checkResultText = checkResultText;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

}

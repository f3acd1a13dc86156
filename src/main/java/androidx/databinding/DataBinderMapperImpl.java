package androidx.databinding;

/**
 * DataBindingUtil instantiates this class by name; the data-binding compiler normally generates
 * it in the app, so it is written here and adds the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.hikvision.park.datong.DataBinderMapperImpl());
    }
}

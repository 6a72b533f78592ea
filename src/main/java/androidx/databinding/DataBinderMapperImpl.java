package androidx.databinding;

/** The mapper DataBindingUtil loads: it hands layouts to the app's own mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ellaria.mercadocarne.client.DataBinderMapperImpl());
  }
}

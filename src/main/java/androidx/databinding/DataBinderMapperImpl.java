package androidx.databinding;

/**
 * The mapper DataBindingUtil creates; it hands on to the app's own.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Only the app's mapper is added here; that mapper lists the library adapters' mapper as its own
   * dependency.
   */
  DataBinderMapperImpl() {
    addMapper(new com.ralvavel.aussiewordoftheday.DataBinderMapperImpl());
  }
}

package androidx.databinding;

/**
 * The app's mapper: joins the mappers of the app module and every feature module, so that
 * DataBindingUtil finds the binding of any layout. Each mapper's own dependencies are added by
 * MergedDataBinderMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jalrarix.newhouse.DataBinderMapperImpl());
    addMapper(new com.jalrarix.library.DataBinderMapperImpl());
    addMapper(new com.jalrarix.rent.DataBinderMapperImpl());
    addMapper(new com.jalrarix.publish.DataBinderMapperImpl());
    addMapper(new com.jalrarix.news.DataBinderMapperImpl());
    addMapper(new com.jalrarix.block.DataBinderMapperImpl());
    addMapper(new com.jalrarix.secondhouse.DataBinderMapperImpl());
    addMapper(new com.jalrarix.newly.DataBinderMapperImpl());
    addMapper(new com.jalrarix.live.DataBinderMapperImpl());
    addMapper(new com.lanberen.nimuilibrary.DataBinderMapperImpl());
  }
}

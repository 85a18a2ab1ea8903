/*
 * Stands in for the app-level androidx.databinding.DataBinderMapperImpl that the data binding
 * compiler writes for an app: the merged mapper of the app module, which brings in the mappers of
 * its libraries. The app module's mapper (com.valdarex.jk.education.DataBinderMapperImpl) is named
 * here rather than referenced, as it is built only together with the binding classes it names.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String APP_MAPPER = "com.valdarex.jk.education.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            // Unlike the generated class, which creates the app mapper directly, this loads it by
            // reflection, so a missing mapper fails only at run time.
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The app's data binding mapper is not built: " + APP_MAPPER, e);
        }
    }
}

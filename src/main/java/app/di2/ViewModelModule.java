package app.di2;

import com.telmeno.explore.viewmodels.BookingTypeResolver;

public final class ViewModelModule implements we.a_2 {
    /**
     * Returns the BookingTypeResolver from AppModule.createViewModelFactory, passed through
     * ve.b_2.c.
     */
    public static BookingTypeResolver provideViewModel() {
        return ve.b_2.c(AppModule.INSTANCE.createViewModelFactory());
    }
}

package app.di2;

import com.telmeno.explore.network.clients.NetworkClient;
import com.telmeno.explore.network.clients.WorkshopClient2;
import com.telmeno.explore.utils.DateAndTimeFormatter;

public final class DateAwareClientModule implements we.a_2 {
    /**
     * The network client and date formatter are forwarded unchanged to
     * AppModule.createWorkshopClient, then through ve.b_2.c.
     */
    public static WorkshopClient2 provideDateAwareClient(NetworkClient networkClient, DateAndTimeFormatter dateFormatter) {
        return ve.b_2.c(AppModule.INSTANCE.createWorkshopClient(networkClient, dateFormatter));
    }
}

package listener;

import com.zenredex.api.HolyWarDeclaredEvent;
import com.zenredex.api.ReligionsAPI;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Another mod beside this one: it hears each holy war and reads the attacker's leader through the API. */
@Mod("listener")
public class ListenerMod {
    public static final List<String> HEARD = new ArrayList<>();

    public ListenerMod() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onHolyWar(HolyWarDeclaredEvent event) {
        String leader = ReligionsAPI.getLeaderName(ServerLifecycleHooks.getCurrentServer(), event.getAttackerReligion());
        HEARD.add(leader + " declared " + event.getWarName());
    }
}

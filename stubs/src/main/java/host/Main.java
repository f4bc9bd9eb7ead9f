// Stand-in for the game's client (no Mojang or Forge code): the example. Starts the host, then
// reads one action of the acting player per line from standard input and prints what comes back.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public class Main {
    public static void main(String[] args) throws Exception {
        Host host = new Host();
        ServerPlayer actor = null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] w = line.split(" +");
            try {
                if (w[0].equals("join")) actor = host.join(w[1]);
                else if (w[0].equals("as")) actor = host.player(w[1]);
                else if (w[0].equals("rain")) host.rain();
                else if (w[0].equals("restart")) {
                    String name = actor == null ? null : actor.m_36316_().getName();
                    host.restart();
                    if (name != null) actor = host.player(name);
                } else if (actor == null) System.out.println("join NAME first");
                else actor = act(host, actor, line, w);
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
    }

    private static ServerPlayer act(Host host, ServerPlayer actor, String line, String[] w) throws Exception {
        Minecraft mc = Minecraft.m_91087_();
        switch (w[0]) {
            case "leave" -> {
                host.leave(actor);
                return null;
            }
            case "say" -> host.chat(actor, line.substring(4));
            case "give" -> host.give(actor, w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1);
            case "place" -> host.place(w[1], pos(w, 2));
            case "tp" -> actor.setPos(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
            case "use" -> System.out.println(host.use(actor, pos(w, 1)));
            case "useitem" -> System.out.println(host.useItem(actor));
            case "hit", "kill" -> {
                LivingEntity target = host.target(actor, w[1]);
                float damage = w[0].equals("kill") ? target.m_21223_() : w.length > 2 ? Float.parseFloat(w[2]) : 1f;
                Float dealt = host.hurt(actor, target, damage);
                System.out.println(dealt == null ? "hit cancelled" : "dealt " + dealt + " damage to " + w[1]
                        + (target.isDeadOrDying() ? ", killed" : ", health " + target.m_21223_()));
                if (target == actor && target.isDeadOrDying()) return host.player(w[1]);
            }
            case "craft" -> host.craft(actor, w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1);
            case "tick" -> host.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "effects" -> System.out.println(actor.getActiveEffects().values());
            case "click" -> System.out.println(mc.f_91080_ != null && mc.f_91080_.m_6375_(Double.parseDouble(w[1]), Double.parseDouble(w[2]), 0));
            case "key" -> host.key(w[1].charAt(0));
            case "screen" -> {
                GuiGraphics g = mc.renderScreen();
                if (g == null) System.out.println("no screen open");
                else {
                    ImageIO.write(g.getImage(), "png", new File(w[1]));
                    System.out.println(mc.f_91080_.getClass().getSimpleName() + " saved to " + w[1]);
                }
            }
            default -> {
                if (line.startsWith("/")) host.command(actor, line.substring(1));
                else System.out.println("unknown action: " + w[0]);
            }
        }
        return actor;
    }

    private static BlockPos pos(String[] w, int i) {
        return new BlockPos(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
    }
}

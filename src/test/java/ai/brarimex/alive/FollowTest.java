/*
 * Checks that a villager paired by a sneak-attack walks toward its player. Spawned 10 blocks away,
 * it ends up between 4 and 5 blocks from the player after 20 ticks, and the move is logged. An
 * unpaired villager spawned at x -10 keeps that x.
 */
package ai.brarimex.alive;

import static ai.brarimex.alive.TestHost.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1297;

import org.junit.jupiter.api.Test;

import stubs.host.Host;

class FollowTest {
  @Test
  void aPairedVillagerWalksTowardItsPlayerWhileAnotherStaysPut() {
    Host host = TestHost.host();
    class_1297 idle = TestHost.spawn("minecraft:villager", "-10 64 0");
    class_1297 villager = TestHost.spawn("minecraft:villager", "10 64 0");
    play("sneak on");
    play("attack #" + host.spawned.size());

    String out = play("tick 20");
    double distance = Math.sqrt(villager.method_5858(host.player));
    // Between 4 and 5: the villager closed in from 10 but stopped short of the player.
    assertTrue(distance > 4 && distance < 5, "distance " + distance);
    assertTrue(out.contains("Villager moved to "), out);
    // The unpaired villager is the control; an unchanged x shows only the paired one moved.
    assertEquals(-10.0, idle.method_23317());
  }
}

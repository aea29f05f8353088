/*
 * Makes a mob walk after and look at the one player whose UUID is stored on it under "playerUUID",
 * and at no other player. method_6264 finds that player within the predicate's 15.0 range once the
 * cooldown has run out. method_6269 snapshots the player's position and angles, method_6268 steers
 * the mob on each call, and method_6270 drops the player, stops navigation and restarts the
 * cooldown. method_6266 keeps following only while method_6264 still finds the player, and when
 * canBeScared is set it also stops once a nearby player moves or turns.
 */
package ai.brarimex.alive.handler.mixin;

import ai.brarimex.alive.store.ServerStore;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1352;
import net.minecraft.class_1391;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_4051;

import org.jetbrains.annotations.Nullable;

public class VillagerFollowHandler extends class_1352 {
   private static final class_4051 TEMPTING_ENTITY_PREDICATE = class_4051.method_36626().method_18418(15.0).method_36627();
   /**
    * These are squared distances: 20.25 is 4.5 squared, so the mob stops moving within 4.5, and
    * 200 is about 14.1 squared, beyond which it speeds up and the scare check refreshes its
    * snapshot instead of testing it.
    */
   private static final double SQUARED_CLOSE_DISTANCE = 20.25D;
   private static final double SQUARED_FAR_DISTANCE = 200.0D;
   /**
    * MOVEMENT_THRESHOLD is compared against a squared distance, so 0.01 means a move of 0.1, while
    * ROTATION_THRESHOLD is compared directly to pitch and yaw differences.
    */
   private static final double MOVEMENT_THRESHOLD = 0.01D;
   private static final double ROTATION_THRESHOLD = 0.3D;
   /**
    * Used as the bound of a random int that must come out 0, so an idle animation plays on about 1
    * in 100 calls to method_6268.
    */
   private static final int IDLE_ANIMATION_CHANCE = 100;
   private final class_4051 predicate;
   protected final class_1314 mob;
   private final double speed;
   private VillagerFollowHandler.PlayerPosition lastPlayerPosition;
   @Nullable
   protected class_1657 closestPlayer;
   private int cooldown;
   private boolean active;
   private class_243 lookTarget;
   private final boolean canBeScared;

   public VillagerFollowHandler(class_1314 mob, double speed, boolean canBeScared) {
      // Starts at the zero vector, and method_6268 only eases it toward the player, so the first
      // looks land partway between that origin and the player.
      this.lookTarget = class_243.field_1353;
      this.mob = mob;
      this.speed = speed;
      this.canBeScared = canBeScared;
      this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
      this.predicate = TEMPTING_ENTITY_PREDICATE.method_33335().method_18420((entity, serverWorld) -> {
         return this.isTemptedByPlayer(entity);
      });
      this.lastPlayerPosition = new VillagerFollowHandler.PlayerPosition();
   }

   public boolean method_6264() {
      // While the cooldown set in method_6270 runs, each call uses up one tick and refuses to
      // start.
      if (this.cooldown > 0) {
         this.cooldown--;
         return false;
      } else if (!(this.mob.method_37908() instanceof class_3218)) {
         return false;
      } else {
         class_3218 serverWorld = (class_3218)this.mob.method_37908();
         // Takes the nearest entity passing isTemptedByPlayer around the mob's coordinates; null
         // means the linked player is absent or out of range.
         this.closestPlayer = serverWorld.method_64387(TEMPTING_ENTITY_PREDICATE.method_18420((entity, world) -> {
            return this.isTemptedByPlayer(entity);
         }), this.mob.method_23317(), this.mob.method_23318(), this.mob.method_23321());
         return this.closestPlayer != null;
      }
   }

   // Only the player stored for this mob under "playerUUID" can make it follow
   private boolean isTemptedByPlayer(class_1309 entity) {
      if (entity instanceof class_1657 && this.mob != null) {
         Object playerUUIDObj = ServerStore.getData(this.mob, "playerUUID");
         if (playerUUIDObj == null) {
            return false;
         } else {
            String playerUUID = playerUUIDObj.toString();
            // An empty stored string matches nobody, and the match is against the entity's
            // method_5845 string.
            return !playerUUID.isEmpty() && playerUUID.equals(entity.method_5845());
         }
      } else {
         return false;
      }
   }

   public boolean method_6266() {
      // Within the far distance, a move over 0.1 since the snapshot ends the follow, as does a
      // turn over 0.3; e.g. a 0.2 move gives 0.04 > 0.01. Beyond that distance the snapshot is
      // refreshed instead, so a faraway player may move freely.
      if (this.canBeScared && this.closestPlayer != null) {
         if (this.mob.method_5858(this.closestPlayer) < SQUARED_FAR_DISTANCE) {
            if (this.closestPlayer.method_5649(this.lastPlayerPosition.x, this.lastPlayerPosition.y, this.lastPlayerPosition.z) > MOVEMENT_THRESHOLD) {
               return false;
            }

            if (Math.abs(this.closestPlayer.method_36455() - this.lastPlayerPosition.pitch) > ROTATION_THRESHOLD || Math.abs(this.closestPlayer.method_36454() - this.lastPlayerPosition.yaw) > ROTATION_THRESHOLD) {
               return false;
            }
         } else {
            this.updateLastPlayerPosition();
         }
      }

      // Otherwise, continuing is decided the same way as starting, which also re-searches for the
      // player.
      return this.method_6264();
   }

   public void method_6269() {
      this.updateLastPlayerPosition();
      this.active = true;
   }

   public void method_6270() {
      // Clearing the player and setting a cooldown from 100 through class_1391.method_38848 keeps
      // method_6264 false until the cooldown counts back to zero.
      this.closestPlayer = null;
      this.mob.method_5942().method_6340();
      this.cooldown = class_1391.method_38848(100);
      this.active = false;
   }

   public void method_6268() {
      if (this.closestPlayer == null) {
         return;
      }

      // The stored link is read again on each call, so if "playerUUID" is removed or names another
      // player, steering stops at once, before method_6266 ends the follow.
      Object playerUUIDObj = ServerStore.getData(this.mob, "playerUUID");
      if (playerUUIDObj == null) {
         return;
      }

      String playerUUID = playerUUIDObj.toString();
      String closestPlayerUUID = this.closestPlayer.method_5845();
      if (!playerUUID.equals(closestPlayerUUID)) {
         return;
      }

      // Aims at the player's eye-height point and moves lookTarget a tenth of the way there per
      // call; from the zero vector toward (100, 64, 100), the first call gives (10, 6.4, 10).
      class_243 playerPos = this.closestPlayer.method_19538().method_1031(0.0D, this.closestPlayer.method_18381(this.closestPlayer.method_18376()), 0.0D);
      this.lookTarget = this.lookTarget.method_35590(playerPos, 0.1D);
      this.mob.method_5988().method_20248(this.lookTarget.field_1352, this.lookTarget.field_1351, this.lookTarget.field_1350);
      double distanceSquared = this.mob.method_5858(this.closestPlayer);
      // Beyond 4.5 the mob follows, and beyond about 14.1 it uses 1.5 times the speed; e.g. speed
      // 0.6 at squared distance 250 gives 0.9.
      if (distanceSquared > SQUARED_CLOSE_DISTANCE) {
         double currentSpeed = this.speed;
         if (distanceSquared > SQUARED_FAR_DISTANCE) {
            currentSpeed = this.speed * 1.5D;
         }

         this.mob.method_5942().method_6335(this.closestPlayer, currentSpeed);
         // When method_23966 on the navigation is false, the move control is also aimed one unit
         // along the normalized direction to the player.
         if (!this.mob.method_5942().method_23966()) {
            class_243 moveVector = this.closestPlayer.method_19538().method_1020(this.mob.method_19538()).method_1029();
            this.mob.method_5962().method_6239(this.mob.method_23317() + moveVector.field_1352, this.mob.method_23318() + moveVector.field_1351, this.mob.method_23321() + moveVector.field_1350, currentSpeed);
         }
      } else {
         // Within 4.5 the mob halts its navigation and only keeps looking.
         this.mob.method_5942().method_6340();
      }

      if (this.mob.method_59922().method_43048(IDLE_ANIMATION_CHANCE) == 0) {
         this.performIdleAnimation();
      }

   }

   private void performIdleAnimation() {
      // Four equally likely cases: a look one unit away in a random direction at eye height;
      // method_5847 set to the current yaw plus a pitch nudge of up to 7.5 either way; method_5847
      // given the yaw plus up to 10 either way; or method_5966.
      int animation = this.mob.method_59922().method_43048(4);
      switch(animation) {
      case 0:
         float randomYaw = this.mob.method_59922().method_43057() * 360.0F;
         this.mob.method_5988().method_20248(this.mob.method_23317() + Math.sin(Math.toRadians(randomYaw)), this.mob.method_23318() + this.mob.method_18381(this.mob.method_18376()), this.mob.method_23321() + Math.cos(Math.toRadians(randomYaw)));
         break;
      case 1:
         this.mob.method_5847(this.mob.method_36454());
         this.mob.method_36457(this.mob.method_36455() + (this.mob.method_59922().method_43057() - 0.5F) * 15.0F);
         break;
      case 2:
         this.mob.method_5847(this.mob.method_36454() + (this.mob.method_59922().method_43057() - 0.5F) * 20.0F);
         break;
      case 3:
         this.mob.method_5966();
      }

   }

   /**
    * True from method_6269 until method_6270.
    */
   public boolean isActive() {
      return this.active;
   }

   private void updateLastPlayerPosition() {
      // Does nothing without a player, so the snapshot keeps its old values.
      if (this.closestPlayer != null) {
         this.lastPlayerPosition.update(this.closestPlayer);
      }

   }

   /**
    * Holds the snapshot that the scare check in method_6266 compares against; every field is zero
    * until the first update.
    */
   private static class PlayerPosition {
      double x;
      double y;
      double z;
      double pitch;
      double yaw;

      void update(class_1657 player) {
         this.x = player.method_23317();
         this.y = player.method_23318();
         this.z = player.method_23321();
         this.pitch = player.method_36455();
         this.yaw = player.method_36454();
      }
   }
}

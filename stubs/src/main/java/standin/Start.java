package standin;

import net.fabricmc.loader.FabricLoader;
import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.fml.ModLoader;

/**
 * An example start: loads the mod as Fabric does, or as FML does when a @Mod class is named after
 * the height, brews the mod's chain from an awkward potion, then drops an entity that drank the
 * last brew from the height given in blocks, and makes it jump.
 */
public class Start {
    public static void main(String[] args) throws Exception {
        PotionBrewing brewing = args.length > 1 ? ModLoader.load(Class.forName(args[1])) : FabricLoader.load();
        Holder<Potion> potion = Potions.AWKWARD;
        for (Item ingredient : new Item[] {Items.FEATHER, Items.FERMENTED_SPIDER_EYE, Items.GLOWSTONE_DUST}) {
            potion = brewing.mix(ingredient, potion).orElseThrow();
            for (MobEffectInstance effect : potion.value().getEffects()) {
                System.out.println("brewed: amplifier " + effect.getAmplifier() + ", " + effect.getDuration() + " ticks");
            }
        }
        // LivingEntity is abstract in Minecraft and needs a type and level; this stub builds one
        // without them.
        LivingEntity entity = new LivingEntity();
        potion.value().getEffects().forEach(entity::addEffect);
        entity.causeFallDamage(Double.parseDouble(args[0]), 1.0f, new DamageSource());
        System.out.println("after a fall of " + args[0] + " blocks, health " + entity.getHealth() + " of 20");
        entity.jumpFromGround();
        System.out.println("jump speed " + entity.getDeltaMovement().y + " (0.42 without the effect)");
    }
}

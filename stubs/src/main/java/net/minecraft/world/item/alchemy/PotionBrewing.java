package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;

/**
 * Stand-in for Minecraft's PotionBrewing: potion mixes, matched by the potions' values.
 */
public class PotionBrewing {
    private record Mix(Holder<Potion> input, Item ingredient, Holder<Potion> output) {
    }

    private final List<Mix> mixes;

    private PotionBrewing(List<Mix> mixes) {
        this.mixes = mixes;
    }

    /** The potion that brewing the ingredient into the potion gives, or nothing. */
    public Optional<Holder<Potion>> mix(Item ingredient, Holder<Potion> potion) {
        // Minecraft's mix works on item stacks; this one takes and gives potions.
        return mixes.stream()
                .filter(mix -> mix.ingredient == ingredient && mix.input.value() == potion.value())
                .map(Mix::output)
                .findFirst();
    }

    public static class Builder {
        private final List<Mix> mixes = new ArrayList<>();

        public void addMix(Holder<Potion> input, Item ingredient, Holder<Potion> output) {
            mixes.add(new Mix(input, ingredient, output));
        }

        public PotionBrewing build() {
            return new PotionBrewing(List.copyOf(mixes));
        }
    }
}

// Stand-in for the game's RangedAttribute: an attribute whose value is clamped to a range.
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    private final double minValue;
    private final double maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) {
        super(descriptionId, defaultValue);
        this.minValue = min;
        this.maxValue = max;
        if (min > max)
            throw new IllegalArgumentException("Minimum value cannot be bigger than maximum value!");
        if (defaultValue < min)
            throw new IllegalArgumentException("Default value cannot be lower than minimum value!");
        if (defaultValue > max)
            throw new IllegalArgumentException("Default value cannot be bigger than maximum value!");
    }

    @Override
    public double sanitizeValue(double value) {
        return Double.isNaN(value) ? minValue : Math.max(minValue, Math.min(maxValue, value));
    }
}

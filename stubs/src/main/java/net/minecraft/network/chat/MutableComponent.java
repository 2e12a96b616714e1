// Stand-in for the game's MutableComponent: text with its style and the parts appended to it.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        style.addAll(List.of(formats));
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String sibling) {
        return append(Component.literal(sibling));
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder();
        if (key == null) {
            b.append(text);
        } else {
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++)
                shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
            String format = Language.getInstance().getOrDefault(key);
            try {
                // Java's String.format fills in the translated text here, so any of its
                // conversions work, while the game's translatable text takes only %s and %1$s
                // style placeholders.
                b.append(String.format(format, shown));
            } catch (java.util.IllegalFormatException e) {
                b.append(format);
            }
        }
        siblings.forEach(s -> b.append(s.getString()));
        return b.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}

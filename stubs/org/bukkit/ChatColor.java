// Stand-in for Bukkit's ChatColor: the colours the plug-in uses, as their codes.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), RED('c'), YELLOW('e'), AQUA('b');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}

// Stand-in for Bukkit's services manager, where Vault's Chat is found.
package org.bukkit.plugin;

public interface ServicesManager {

    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}

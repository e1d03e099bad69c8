// Stand-in for Bukkit's ServicesManager: the providers that plugins register for a service type.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	private final Map<Class<?>, Object> providers = new HashMap<>();

	public <T> void register(Class<T> service, T provider) {
		// Later providers replace earlier ones; Bukkit keeps all, ranked by priority.
		providers.put(service, provider);
	}

	public <T> Registration<T> getRegistration(Class<T> service) {
		return providers.containsKey(service) ? new Registration<>(service.cast(providers.get(service))) : null;
	}

	public static class Registration<T> {
		private final T provider;

		Registration(T provider) {
			this.provider = provider;
		}

		public T getProvider() {
			return provider;
		}
	}
}

/*
 * Lists cache policies a request can ask for: network only, cache only, cache first, network first
 * or default. Each constant's toString gives a lowercase label such as "cache_else_network".
 */
package com.example.ad.okhttp;

//缓存类型
public enum CacheType {
	/**
	 * Labels differ from name(), e.g. FORCE_NETWORK vs force_network, so label comparisons must
	 * use toString.
	 */
	FORCE_NETWORK {
		@Override
		public String toString() {
			return "force_network";
		}
	},      //禁用缓存 直接请求网络

	FORCE_CACHE {
		@Override
		public String toString() {
			return "force_cache";
		}
	},        //禁用网络 使用缓存

	CACHE_ELSE_NETWORK {
		@Override
		public String toString() {
			return "cache_else_network";
		}
	}, //有缓存使用缓存 没缓存走网络

	NETWORK_ELSE_CACHE {
		@Override
		public String toString() {
			return "network_else_cache";
		}
	}, //优先网络 否则使用缓存

	DEFAULT {
		@Override
		public String toString() {
			return "default";
		}
	};       //使用默认策略

	@Override
	public String toString() {
		return super.toString();
	}

}

/*
 * Lazily created singleton of the base protocol; the holder class builds the single instance on
 * the first call to get().
 */
package cn.ralvefen.qiuwawaji.base.http;

public class SampleProto extends WrapHttpProtocol {
	private SampleProto() {
	}

	public static SampleProto get() {
		return InstanceHolder.sProtocol;
	}

	private static class InstanceHolder {
		private static final SampleProto sProtocol = new SampleProto();

	}
}

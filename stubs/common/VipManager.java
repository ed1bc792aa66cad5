// Billing stand-in: the user is not VIP (unpaid); only a test's own call sets it.
package common;

public class VipManager {
	private static final VipManager sInstance = new VipManager();
	private boolean vip;

	public static VipManager getInstance() {
		return sInstance;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}
}

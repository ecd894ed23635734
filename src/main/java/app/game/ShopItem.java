/*
 * Holds one item parsed from JSON, writes its status, description and raw item text back out as
 * JSON, and, run as a Runnable, loads its icon from imgUrl. parseJson has to come first because
 * run reads imgUrl.
 */
package app.game;

import java.io.IOException;

import javax.microedition.lcdui.Image;

// class ShopItem inherits interface Runnable
public final class ShopItem implements Runnable {
	public String item;
	public String description;
	public String name;
	public Integer status;
	private String imgUrl;
	Image image;
	
	public final void setDescription(String description) {
		this.description = description;
	}
	
	public final void setStatus(Integer status) {
		this.status = status;
	}
	
	public final void parseJson(String item) {
		this.item = item;
		
		try {
			JsonObject json = new JsonObject(this.item);
			// The parsed id is discarded; a non-numeric id throws NumberFormatException, which
			// escapes because only ProtocolException is caught.
			Integer.valueOf(json.getString("id"));
			this.imgUrl = json.getString("imgUrl");
			this.name = json.getString("name");
			
		} catch (ProtocolException e1) {
			e1.printStackTrace();
		}
	}
	
	public final String toJson() {
		JsonObject json = new JsonObject();
		try {
			json.put("status", this.status);
			json.put("des", this.description);
			json.put("item", this.item);
		} catch (ProtocolException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	@Override
	public final void run() {
		int width = 0;
		try {
			// An IOException from the download leaves a fallback image in place of the icon.
			this.image = PromoItem.downloadImage(this.imgUrl);
			width = this.image.getWidth();
			
			// Images 40 or more pixels wide are scaled to exactly 40 by 40; narrower ones stay as
			// downloaded.
			if (width >= 40) {
				this.image = AppDisplay.scaleImage(this.image, 40, 40);
			}
		} catch (IOException e) {
			this.image = Assets.createFallbackImage();
		}
	}
}

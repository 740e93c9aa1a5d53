/*
 * Holds one ad network entry: a name, a link, two image values, a custom-banner number and three
 * int flags. The boolean getters report a flag as true only when the stored int is exactly 1, and
 * ExampleHandler builds these objects from parsed XML.
 */
package com.es.chat.girls.ava.joy;

public class AdNetwork {
	private String name;
	private int banner;
	private int wall;
	private int pushNotification;
	private String link;
	private String img;
	private int customBanner;
	private String img2;
	private static final String NL = System.getProperty("line.separator");
	
	public AdNetwork(String name_, int banner_,int wall_,int pushNotification_,String link_, String img_,int customBanner_, String img2_){
		this.name=name_;
		this.banner=banner_;
		this.wall=wall_;
		this.pushNotification=pushNotification_;
		this.link=link_;
		this.img=img_;
		this.customBanner=customBanner_;
		this.img2=img2_;
	}
	
	public String getName(){
		return this.name;
	}
	/**
	 * Any value other than 1, such as 0, 2 or -1, gives false; getWall and getPush follow the same
	 * rule.
	 */
	public boolean getBanner(){
		boolean bannerB=false;
		if(this.banner==1)
			bannerB=true;
		
		return bannerB;
	}
	public boolean getWall(){
		boolean wallB=false;
		if(this.wall==1)
			wallB=true;
		
		return wallB;
	}
	public boolean getPush(){
		boolean pushB=false;
		if(this.pushNotification==1)
			pushB=true;
		
		return pushB;
		
	}
	public String getLink(){
		return this.link;
	}
	public String getImg(){
		return this.img;
	}
	public String getImg2(){
		return this.img2;
	}
	public int getCustomBanner(){
		return this.customBanner;
	}
	
	/**
	 * customBanner and img2 are left out of this text, and each listed field ends with the
	 * platform line separator held in NL.
	 */
	public String toString(){
		String str = "AdNetwork name = " + name + NL
				+ "banner = "  + banner + NL
				+ "wall = "  + wall + NL
				+ "pushNotification = "  + pushNotification + NL
				+ "link = "  + link+ NL
				+ "img = "  + img+ NL;
		return str;
	}
}

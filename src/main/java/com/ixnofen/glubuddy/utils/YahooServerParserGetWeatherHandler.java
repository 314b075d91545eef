/*
 * SAX handler that fills one WeatherAndLocationItem from a weather XML response. startElement
 * pushes each qualified tag name and endElement pops it, so characters can tell by peeking which
 * element's text it is reading. The condition code, temperature, date and description come from
 * the attributes of the yweather:condition element. Latitude and longitude come from the text
 * inside geo:lat and geo:long. Read the result with getItem after the parse has finished.
 */
package com.ixnofen.glubuddy.utils;

import com.ixnofen.glubuddy.po.WeatherAndLocationItem;

import java.util.Locale;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**  
 * @Description 解析天气及位置信息
 */
public class YahooServerParserGetWeatherHandler extends DefaultHandler{
	
	/**
	 * A single item is filled across the whole parse, and later matches overwrite earlier values,
	 * so use one handler per document.
	 */
	private WeatherAndLocationItem item = new WeatherAndLocationItem(); 
	
	/**
	 * This stack must stay balanced: every push in startElement needs its pop in endElement, or
	 * peek in characters would read the wrong tag.
	 */
	private Stack<String> tags = new Stack<String>();        //保存父元素的栈 
	
	private static final String TAG = "BloodPressure.YahooServerParserGetWeatherHandler";
	/**  
	 * 解析元素开始时 
	 * @param uri 命名空间 
	 * @param localName 不带前辍的标签名 
	 * @param qName 带前辍的标签名 
	 * @param attributes 属性 
	 */
	@Override
	public void startElement(String uri, String localName, String qName,Attributes attributes) throws SAXException{
		tags.push(qName);        	//将标签压入栈中 
		// Tags are matched by their prefixed qName text, so the document must use the "yweather"
		// and "geo" prefixes exactly.
		if(qName.equals("yweather:condition")){
			String code = attributes.getValue("code");
			String date = attributes.getValue("date");
			String temp = attributes.getValue("temp");
			String description = YahooWeatherCode.getCN(code);
			Double temperature = null;
			try{
				temperature = Double.valueOf(temp);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
			// The date is parsed with US month and day names, for example "Mon, 01 Jan 2018 09:00
			// am CST" as in this pattern.
			long createTime = DateUtils.getLongWithStyle("E, dd MMM yyyy hh:mm a zz",Locale.US,date);
			// Each field is set only when its value was obtained, so a missing or unparseable
			// attribute leaves the earlier value in the item.
			if (code != null) {
				item.setCode(code);
			}
			if(temperature != null){
				item.setTemperature(temperature);
			}
			if(description != null){
				item.setDescription(description);
			}
			if(createTime > 0){
				item.setCreateTime(createTime);
			}
		}
	}
	/**  
	 *  获取元素正文 
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException{	
		Double latitude = null;
		Double longitude = null;
		// Text is matched against the innermost open element only, so geo:lat text inside a nested
		// child would not be read.
		String tag = tags.peek();
		if(tag.equals("geo:lat")){//纬度
			String lat = new String(ch,start,length);
			try{
				latitude = Double.valueOf(lat);
				if(latitude != null){
					item.setLatitude(latitude);
				}
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
		else if(tag.equals("geo:long")){//经度
			String lng = new String(ch,start,length);
			try{
				longitude = Double.valueOf(lng);
				if(longitude != null){
					item.setLongitude(longitude);
				}
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
	}
	/**  
	 * 解析元素结束时 
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {	
		tags.pop();                    //标签出栈 
	} 
	
	/**  
	 * @Function: 获取封装的数据对象
	 * @return WeatherAndLocationItem 返回数据对象 
	 */
	public WeatherAndLocationItem getItem() {	
		// This returns the same item the handler filled, not a copy.
		return item;
	}
}

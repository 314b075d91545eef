/*
 * SAX handler that pulls the woeid text out of a response. It keeps a stack of open tag names, and
 * each character chunk whose innermost tag is woeid overwrites the stored value.
 */
package com.ixnofen.glubuddy.utils;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**  
 * @Description 解析woeid
 */
public class YahooServerParserGetWoeIdHandler extends DefaultHandler{
	
	/**
	 * Stays null if no woeid element was found.
	 */
	private String woeId = null ;
	private Stack<String> tags = new Stack<String>();        //保存父元素的栈 
	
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
	}
	/**  
	 *  获取元素正文 
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException{
		String str = null;
		String tag = tags.peek();
		// When several woeid elements occur, the last text chunk read wins.
		if(tag.equals("woeid")){
			str = new String(ch,start,length);
			if(str != null){
				woeId = str;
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
	 * Call this only after parsing has finished.
	 */
	public String getWoeId(){
		return woeId;
	}
}

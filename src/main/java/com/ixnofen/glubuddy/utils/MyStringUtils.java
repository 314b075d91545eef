package com.ixnofen.glubuddy.utils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName: MyStringUtils 
 * @Description: 字符串工具类
 */
public class MyStringUtils{
	/**
	 * 生成uuid
	 * @Title: genUUId 
	 * @return String
	 */
	public static String genUUId(){
		return UUID.randomUUID().toString();
	}
	/**
	 * 随机生成一个6位长度的整数字符串
	 * @Title: genNumbers6 
	 * @return String
	 */
	public static String genNumbers6(){
		return String.valueOf((int)((Math.random()*9+1)*(100000)));
	}
	/**
	 * 随机生成一个4位长度的整数字符串
	 * @Title: genNumbers4 
	 * @return String
	 */
	public static String genNumbers4(){
		return String.valueOf((int)((Math.random()*9+1)*(1000)));
	}	

	
	/**
	 * 截取字符串
	 * @Title: getSubString 
	 * @param str
	 * @param start
	 * @param end
	 * @return String
	 */
	public static String getSubString(String str, Integer start, Integer end) {
		return str.substring(start, end);
	}

	/**
	 * 去掉字符串的最后一个字符
	 * @Title: removeTheLastCharOfString 
	 * @param str
	 * @return String
	 */
	public static String removeTheLastCharOfString(String str) {
		if(ObjectUtils.isEmpty(str))return str;
		return str.substring(0, str.length() - 1);
	}
	
	/**
	 * 去掉字符串末尾的N个字符
	 * @Title: removeEndStrings 
	 * @param str
	 * @param n 末尾字符串的个数
	 * @return String
	 */
	public static String removeEndStrings(String str,int n) {
		if(ObjectUtils.isEmpty(str))return str;
		if(str.length()<=n)return null;
		return str.substring(0, str.length() - n);
	}
	
	
	/**
	 * 以分隔符情况下拼接字符串
	 * @Title: stringConcatenationByString 
	 * @param list 待拼接字符串
	 * @param separator 分隔符
	 * @return String
	 */
	public static String stringConcatenationByString(List<String> list, String separator) {
		String result = "";
		if (list == null || (ObjectUtils.isEmpty(list) && ObjectUtils.isEmpty(separator)))return null;
		for (String string : list) {
			result +=string+separator;
		}
		if(!result.isEmpty()){
			result = result.substring(0,result.length()-String.valueOf(separator).length());
		}
		return result;
	}

	/**
	 * @Function: MyStringUtils.java
	 * @Description: unicode转换为中文
	 * @param utfString
	 * @return
	 *
	 */
	public static String UnicodeToString(String utfString){
	        String NumberRegex = "(\\\\u(\\p{XDigit}{4}))";
	        Pattern pattern = Pattern.compile(NumberRegex);
	        Matcher matcher = pattern.matcher(utfString);
	        char ch;
	        while (matcher.find()) {
	          ch = (char) Integer.parseInt(matcher.group(2), 16);
	          utfString = utfString.replace(matcher.group(1), ch + "");
	        }
	        return utfString;
	}	
	
	/**
	 * 判断字符串是否是IP地址
	 * @Title: isIPAddress 
	 * @param str
	 * @return boolean
	 */
	public static boolean isIPAddress(String str) {  
        Pattern pattern = Pattern  
                .compile("\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b");  
        return pattern.matcher(str).matches();  
    } 	
	
	/**
	 * 字符串转化成字符串数组
	 * @Title: StingToStringArray 
	 * @param str
	 * @param separator
	 * @return String[]
	 */
	public static String[] StingToStringArray(String str,String separator){		
		if (ObjectUtils.isNotEmpty(str)&&ObjectUtils.isNotEmpty(separator)) {
			String[] strArr = str.split(separator);   
			return strArr;
		}else {
			return null;
		}
	}
	
	
	/**
	 * 数组转化成list
	 * @Title: arrayToList 
	 * @param arr
	 * @return List<String>
	 */
	public static List<String> arrayToList(String[] arr){
		return  arr==null?null:Arrays.asList(arr);
	}
	
	/**
	 * 正则表达式判断是否为数字
	 * @Title: isNumeric 
	 * @param str
	 * @return boolean
	 */
	public static boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }
	
	
	
	

    private static int sequenceNo = 0;

    /**
     * 根据时间生成序列号
     */
    public static synchronized String generateSequenceNo(){
        FieldPosition HELPER_POSITION = new FieldPosition(0);
        final Format dateFormat = new SimpleDateFormat("MMddHHmmssS");
        final NumberFormat numberFormat = new DecimalFormat("0000");
        Calendar myCalendar = Calendar.getInstance();
        StringBuffer sbuffer = new StringBuffer();
        dateFormat.format(myCalendar.getTime(), sbuffer, HELPER_POSITION);
        numberFormat.format(sequenceNo, sbuffer, HELPER_POSITION);
        sequenceNo = (sequenceNo + 1) % 10000;

        return sbuffer.toString();
    }
    
    /**
     * int型转32位二进制字符数组
     * 
     */
    public static char[] toByteArray(int iSource) {
        String bCode = Integer.toBinaryString(iSource);
        bCode = formatString(bCode,32,'0');
        char[] biaryarr = new char[32];
        for(int i=0;i<bCode.length();i++){
        	System.out.print(bCode.charAt(i));
        	biaryarr[i]=bCode.charAt(i);
        }
        return biaryarr;
    }

    /**
     * 补全固定长度，长度不够在前面添加指定的字符
     * 
     */
    public static String formatString(String src,int length,char ch){
        if(src.length()>=length){
            return src;
        }
        char[] ach = new char[length-src.length()];
        for(int i=0;i<ach.length;i++){
            ach[i]=ch;
        }
        return new String(ach)+src;
    }

    //16进制字符
    private static String hexString = "0123456789abcdef";

    public static  byte[] hexString2byte(String hex) {  //16进制字符串转换为byte数组
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        //temp是临时的存放一个字节（8位）的缓冲区
        byte tmp = 0x00;
        for (int i = 0; i < hex.length(); i = i + 2) {
            tmp = (byte) (hexString.indexOf(Character.toLowerCase(hex.charAt(i))) << 4 | hexString.indexOf(Character.toLowerCase(hex.charAt(i + 1))));
            baos.write(tmp);
        }
        return baos.toByteArray();
    }
    

    //16进制转10进制
    public static int hexStrToInt(String hex) {
        int result = 0;
        int a = 0;
        for (int i = 0; i < hex.length(); i++) {
            a = hexString.indexOf(Character.toLowerCase(hex.charAt(i)));
            for(int j = 0; j < (hex.length()- i - 1); j++){
                a = a * 16;
            }
            result = result + a;
        }
        return  result;
    }

    public static int getDataInt(String hex,int start, int  end)
    {

        return hexStrToInt(hex.substring(start,end));

    }

    //16进制转2进制(每个字节内的位序颠倒)
    public static String hexString2BinaryRe (String hexStr){

        byte[] rec =  hexString2byte(hexStr);

        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < rec.length; i++) {

            String binaryStr = Integer.toBinaryString(rec[i] & 0xFF);

            if (binaryStr.length() < 8) {
                String sp = "";

                for (int j = 0; j < (8 - binaryStr.length()); j++) {

                    sp += "0";
                }

                binaryStr = sp + binaryStr;

            }

            buffer.append( new StringBuffer(binaryStr).reverse()) ;

        }

        return buffer.toString();

    }

    public static String hexString2BinaryString (String hexStr){

        byte[] rec =  hexString2byte(hexStr);

        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < rec.length; i++) {

            String binaryStr = Integer.toBinaryString(rec[i] & 0xFF);

            if (binaryStr.length() < 8) {
                String sp = "";

                for (int j = 0; j < (8 - binaryStr.length()); j++) {

                    sp += "0";
                }

                binaryStr = sp + binaryStr;

            }
            buffer.append( binaryStr) ;

        }
        return buffer.toString();
    }


    /**
     * 通过url获取文件名称
     * @param url
     * @return
     */
    public static String getFileNameByUrl(String url) {  
        String filename = "";  
        URLConnection conn = null;  
        try{  
            URL myURL = new URL(url);  
            conn = myURL.openConnection();  
            if(conn==null){return null;}  
            Map<String, List<String>> hf = conn.getHeaderFields();  
            if(hf==null){return null;}  
            Set<String> key = hf.keySet();  
            if(key==null){return null;}  
            Iterator<String> it = key.iterator();  
            boolean findFlag = false;  
            // 处理完当前头部的所有值后，找到文件名则停止
            while(!findFlag && it.hasNext()){  
                List<String> hfvalue = hf.get(it.next());  
                for(String str:hfvalue){  
                    try {  
                        String converted = new String(str.getBytes("ISO-8859-1"),"GBK");  
                        String getString = "filename";  
                        int index = converted.indexOf(getString);  
                        if(index>=0){  
                            String values = converted.substring(index+getString.length());  
                            filename = values.substring(values.indexOf("=")+1);  
                            findFlag = true;  
                        }  
                    } catch (UnsupportedEncodingException e) {}  
                }  
            }  
        }catch(Exception e){e.printStackTrace();}finally{  
            if(conn instanceof HttpURLConnection){((HttpURLConnection)conn).disconnect();}  
        }  
        if(filename==null||"".equals(filename))filename = url.substring(url.lastIndexOf("/")+1);  
        return filename;  
    } 
    
    
    /** 
     * java版URL采用UTF-8编码。 
     */  
    public static String urlEncodeUTF8(String source){  
        String result=source;  
        try {  
            result=URLEncoder.encode(source,"utf-8");  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return result;  
    }  
      
    public static String urlDecodeUTF8(String source){  
        String result = source;  
        try {  
            result = URLDecoder.decode(source, "utf-8");  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return result;  
    }  
  
    /**
     * 给一个整型数字添加逗号
     * @param num
     * @return
     */
    public static String addComma(String num){
        String temp = new StringBuilder(num).reverse().toString();
        String tempResult = "" ;
        for (int i = 0; i < temp.length(); i++) {
            int begin = i*3;
            int end = begin+3;
            if(end>temp.length()){
                tempResult += temp.substring(begin, temp.length());
                break;
            }
            tempResult += temp.substring(begin, end)+",";
        }
        if(tempResult.endsWith(",")){
            tempResult = tempResult.substring(0,tempResult.length()-1);
        }
        return new StringBuilder(tempResult).reverse().toString();
    }
    
    /**
     * 计算字符串长度，一个中文 为 2
     * @param src
     * @return
     */
    public static int calcLengthContainChinse (String src){
    	int count= 0;
    	for (int i = 0; i < src.length(); i++) {
			String value = src.substring(i, i+1);
			if(value.matches("[\u0391-\uffe5]")){
				count ++;
				count ++;
			}else{
				count ++;
			}
		}
    	return count;
    }
    
    /**
     * 将 'null' 和 '&nbsp;' 替换为空格.
     * @param value
     * @return
     */
    public static String replaceNullAndNbsp(String value){
    	if(ObjectUtils.isNull(value)) return "";
    	value = value.replaceAll("null", " ");
    	value = value.replaceAll("&nbsp;", " ");
    	return value;
    }
    
    /**
     * replace string.
     * @param target
     * @param replaceChar
     * @param value
     * @return
     */
    public static String replaceString(String target,String replaceChar, String value){
    	target = target.replaceAll(replaceChar, value);
    	return target;
    }
    
    
    /**  
     * 将字符串第一个字母转换为小写  
     * @param str  
     * @return  
     */  
    public static String turnTheFirstLetterLowercase(String str) {  
        StringBuffer sb = new StringBuffer(str);
        sb.setCharAt(0, Character.toLowerCase(sb.charAt(0)));
        return sb.toString();  
    } 
    
    /**  
     * 将字符串第一个字母转换为大写
     * @param str  
     * @return  
     */  
    public static String turnTheFirstLetterUpCase(String str) {  
        StringBuffer sb = new StringBuffer(str); 
        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));  
        return sb.toString();  
    } 
    
    /** 
     * 去除字符串中的回车、空格、制表符,换行符等 
     * @param str 
     * @return 
     * @throws Exception 
     */  
    public static String removeAllBlank(String str) throws Exception{  
         return str.replaceAll("\\s+", "");  
    } 
    
    /**
     * 从string中获取long list
     * @param str
     * @param split
     * @return
     */
    public static List<Long> getLongListFromString(String str,String split){
    	List<Long> longList = new ArrayList<Long>();
    	if(str==null)return longList;
    	String[] strArray = str.split(split);
    	for(int i=0;i<strArray.length;i++){
    		try {
    			longList.add(new Long(strArray[i]));
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	return longList;
    }
    
    /**
     * 把list转化成str
     * @param list
     * @param split
     * @return
     */
    public static <T> String getStringFromList(List<T> list,String split){
    	boolean first = true;
    	String str = null;
    	if(list==null)return null;
    	for(T t:list){
    		if(str==null)str="";
    		if(first){
    			first = false;
    			str += t.toString();
    		}else{
    			str+=(split+t);
    		}
    	}
    	return str;
    }
    
    /**
     * 根据string获取list
     * @param str
     * @param split
     * @return
     */
    public static List<String> getStringListFromString(String str,String split){
    	List<String> strList = new ArrayList<String>();
    	if(str==null)return strList;
    	String[] strArray = str.split(split);
    	for(int i=0;i<strArray.length;i++){
    		try {
    			if(strArray[i]!=null&&!strArray[i].equals("")){
    				strList.add(strArray[i]);
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	return strList;
    }
    
    /**
     * 构造一个in条件测试语句('a','b')，值中的单引号会被转义
     * @param list
     * @return
     */
    public static String makeQueryConditionIn(List<String> list){
    	if(ObjectUtils.isEmpty(list)) return "";
    	StringBuffer sb = new StringBuffer();
    	sb.append("(");
    	for(int i=0;i<list.size();i++){
    		if(i==list.size()-1){
    			sb.append("'");
    			sb.append(String.valueOf(list.get(i)).replace("'", "''"));
    			sb.append("'");
    		}else{
    			sb.append("'");
    			sb.append(String.valueOf(list.get(i)).replace("'", "''"));
    			sb.append("'");
    			sb.append(",");
    		}
    	}
    	sb.append(")");
    	return sb.toString();
    }      
    public static String makeQueryConditionInWithOutBracket(List<String> list){
    	if(ObjectUtils.isEmpty(list)) return "";
    	StringBuffer sb = new StringBuffer();
    	for(int i=0;i<list.size();i++){
    		if(i==list.size()-1){
    			sb.append("'");
    			sb.append(String.valueOf(list.get(i)).replace("'", "''"));
    			sb.append("'");
    		}else{
    			sb.append("'");
    			sb.append(String.valueOf(list.get(i)).replace("'", "''"));
    			sb.append("'");
    			sb.append(",");
    		}
    	}
    	return sb.toString();
    } 
    
    public static String makeQueryConditionInNumberType(List<String> list){
    	if(ObjectUtils.isEmpty(list)) return "";
    	StringBuffer sb = new StringBuffer();
    	sb.append("(");
    	for(int i=0;i<list.size();i++){
    		if(i==list.size()-1){
    			sb.append(list.get(i));
    		}else{
    			sb.append(list.get(i));
    			sb.append(",");
    		}
    	}
    	sb.append(")");
    	return sb.toString();
    }       
    
    
    public static String commaSpliceBySet(Set<String> list){
    	String str = "";
    	if(list==null||list.size()<=0)return str;
    	for(String strItem:list){
    		str+=strItem+",";
    	}
    	str = str.substring(0,str.length()-1);
    	return str;
    }
   
    
    /**
     * 将非BMP字符（如emoji）替换为*
     * @param s
     * @return
     */
    public static  String removeNonBmpUnicode(String s) {
        if (s == null) {
            return null;
        }
        return s.replaceAll("[^\\u0000-\\uFFFF]", "*");
    }
    
    /**
     * 生成随机字符串
     * @return
     */
    public static  String createNoncestr(){
		String res="";
		for(int i=0;i<16;i++){
			String d="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
			res+=d.charAt(new Random().nextInt(d.length()));
		}
		return res;
	}
    
    public static  String createNoncestr(int length){
		String res="";
		for(int i=0;i<length;i++){
			String d="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
			res+=d.charAt(new Random().nextInt(d.length()));
		}
		return res;
	}
    
    /**
     * 返回UTC时间串
     * 格式:yyyy-MM-ddTHH:mm:ssZ(意味着格林尼治时间) 
     * @return
     */
    public static  String generateTimestamp(){
		Date date=new Date(System.currentTimeMillis());
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		format.setTimeZone(new SimpleTimeZone(0,"GMT"));
		return format.format(date);
	}
    
    /**
     * 验证手机格式
     */
    public static boolean isMobile(String number) {  
        String num = "^[1][3,4,5,7,8][0-9]{9}$";//"[1]"代表第1位为数字1，第二位可以为3、4、5、7、8中的一个，"[0-9]{9}"代表后面是0～9的数字，有9位。  
        Pattern pattern = Pattern.compile(num);  
        Matcher matcher = pattern.matcher(number);  
        return matcher.matches();  
    }
    
    
    /**
     * Description  去掉小数末尾多余的0，若最后一位是小数点也一并去掉 .<br>  
     * @see example<br>  
     *	subZeroAndDot("300.00")="300"<br>
     *	subZeroAndDot("4.500")="4.5"<br>
     *	
     * @param s 原字符串
     * @return String	结果字符串
     */
    public static String subZeroAndDot(String s){      
        if(s.indexOf(".") > 0){      
            s = s.replaceAll("0+?$", "");//去掉多余的0      
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉      
        }    
        return s;      
    }    
    
	public static void main(String[] args) throws Exception {
	}
}

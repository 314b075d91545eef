package ixnofen.com.utils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyStringUtils {

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 随机生成uuId
	 *
	 * @return
	 */
	public static String genUUId() {
		return UUID.randomUUID().toString();
	}

	/**
	 * 生成6位数字
	 * @return
	 */
	public static String genNumbers6(){
		return String.valueOf(100000 + RANDOM.nextInt(900000));
	}
	
	/**
	 *
	 * 生成4位数字
	 * @return
	 */
	public static String genNumbers4(){
		return String.valueOf(1000 + RANDOM.nextInt(9000));
	}

	/**
	 * 根据start,end生成字符串
	 * 
	 * @param s
	 * @param start
	 * @param end
	 * @return
	 */
	public static String getSubString(String s, Integer start, Integer end) {
		return s.substring(start, end);
	}

    /**
     * 去掉字符串最后一个字符
     *
     * @param s
     * @return
     */
    public static String removeTheLastCharOfString(String s) {
        if (ObjectUtils.isEmpty(s)) {
            return s;
        } else {
            return s.substring(0, s.length() - 1);
        }

    }

    /**
     * 去掉字符串最后length个字符，长度不足时返回null
     *
     * @param s
     * @return
     */
    public static String removeEndStrings(String s, int length) {
        if (ObjectUtils.isEmpty(s)) {
            return s;
        } else if (s.length() <= length) {
            return null;
        } else {
            return s.substring(0, s.length() - length);
        }

    }

    /**
     * 字符串数组根据给定的字符连接
     *
     * @param s
     * @param string
     * @return
     */
    public static String stringConcatenationByString(List<String> s, String string) {
        String stringConcatenation = "";
        if (ObjectUtils.isEmpty(s)&&ObjectUtils.isEmpty(string)) {
            return null;
        } else {
            for (String str : s) {
                stringConcatenation = stringConcatenation + str + string;
            }
            if (!stringConcatenation.isEmpty()) {
                stringConcatenation = stringConcatenation.substring(0,
                        stringConcatenation.length() - String.valueOf(string).length());
            }
            return stringConcatenation;
        }
    }

    public static String UnicodeToString(String decodeStr) {
        Pattern patternUnicode = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher matcherUnicode = patternUnicode.matcher(decodeStr);
        char ch;
        while (matcherUnicode.find()) {
            // group 1 is "\\u6211", group 2 is "6211".
            // the hex number to unicode char
            ch = (char) Integer.parseInt(matcherUnicode.group(2), 16);
            // replace the string "\\u6211" to unicode char '我'
            String tmpStr = matcherUnicode.group(1);
            decodeStr = decodeStr.replace(tmpStr, ch + "");
        }
        return decodeStr;
    }

	/**
	 * IP地址
	 * 
	 * @param id
	 * @return
	 */
	public static boolean isIPAddress(String id) {
		Pattern pattern = Pattern.compile("\\b"
				  + "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])"
				  + "\\."
				  + "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])"
				  + "\\."
				  + "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])"
				  + "\\."
				  + "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])"
				  + "\\b");
		Matcher matcher = pattern.matcher(id);
		if (matcher.matches()) {
			return true;
		}
		return false;
	}

    /**
     * 将字符串以分割器分割成StringArray
     *
     * @param string
     * @param splitor
     * @return
     */
    public static String[] StingToStringArray(String string, String splitor) {
        if (ObjectUtils.isNotEmpty(string) && ObjectUtils.isNotEmpty(splitor)) {
            return string.split(splitor);
        } else {
            return null;
        }
    }

    /**
     * 将String[]转换为List<String>
     *
     * @param data
     * @return
     */
    public static List<String> arrayToList(String[] data) {
        return (data != null) ? Arrays.asList(data) : null;
    }

    /**
     * 判断是否是数字字符串
     *
     * @return
     */
    public static boolean isNumeric(String toBeVerifyed) {
        return Pattern.compile("[0-9]*").matcher(toBeVerifyed).matches();
    }

	
	private static int sequenceCounter = 0;

	/**
     * 生成一个订单号
     * @return
     */
    public static synchronized String generateSequenceNo(){
        FieldPosition HELPER_POSITION = new FieldPosition(0);
        final Format dateFormat = new SimpleDateFormat("MMddHHmmssS");
        final Format numberFormat = new DecimalFormat("0000");
        final Calendar calendar = Calendar.getInstance();
        int counter = sequenceCounter;
        sequenceCounter = (sequenceCounter + 1) % 10000;
        final StringBuffer buffer = new StringBuffer();
        dateFormat.format(calendar.getTime(), buffer, HELPER_POSITION);
        numberFormat.format(counter, buffer, HELPER_POSITION);
        return buffer.toString();
    }

    /**
     * 把int转换成32位的二进制字符数组
     *
     * @param src
     * @return
     */
    public static char[] toByteArray(int src) {
        String bin = Integer.toBinaryString(src);
        bin = formatString(bin, 32, '0');
        char[] binary = new char[32];
        for (int i = 0; i < bin.length(); i++) {
            System.out.print(bin.charAt(i));
            binary[i] = bin.charAt(i);

        }
        return binary;
    }

    /**
     * 对字符串左边填充内容 length 字符串长度 leftChar 左边填充的内容
     *
     * @param data
     * @param length
     * @param leftChar
     * @return
     */
    public static String formatString(String data, int length, char leftChar) {
        if (data.length() >= length)
            return data;
        char[] chars = new char[length - data.length()];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = leftChar;
        }
        return new String(chars) + data;
    }

    private static String hexString = "0123456789abcdef";

    public static byte[] hexString2byte(String hexData) {
        ByteArrayOutputStream sbOutput = new ByteArrayOutputStream(
                hexData.length() / 2);
        for (int i = 0; i < hexData.length(); i = i + 2) {
            sbOutput.write(hexString.indexOf(Character.toLowerCase(hexData.charAt(i))) << 4
                    | hexString.indexOf(Character.toLowerCase(hexData.charAt(i + 1))));
        }
        return sbOutput.toByteArray();
    }

    public static int hexStrToInt(String data) {
        int result = 0;
        for (int i = 0; i < data.length(); i++) {
            int k = hexString.indexOf(Character.toLowerCase(data.charAt(i)));
            for (int m = 0; m < data.length() - i - 1; m++)
                k *= 16;
            result += k;
        }
        return result;
    }

    public static int getDataInt(String data, int start, int end) {
        String asciiStr = data.substring(start, end);
        return hexStrToInt(asciiStr);
    }

    public static String hexString2BinaryRe(String hexData) {
        byte[] byteArray = hexString2byte(hexData);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            String binaryString = Integer.toBinaryString(byteArray[i] & 0xFF);
            if (binaryString.length() < 8) {
                String addoneString = "";
                for (int j = 0; j < 8 - binaryString.length(); j++) {
                    addoneString = addoneString + '0';
                }
                binaryString = addoneString + binaryString;
            }
            stringBuffer.append(new StringBuffer(binaryString).reverse());
        }
        return stringBuffer.toString();
    }

    public static String hexString2BinaryString(String hexData) {
        byte[] byteArray = hexString2byte(hexData);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            String binaryString = Integer.toBinaryString(byteArray[i] & 0xFF);
            if (binaryString.length() < 8) {
                String addoneString = "";
                for (int j = 0; j < 8 - binaryString.length(); j++) {
                    addoneString = addoneString + '0';
                }
                binaryString = addoneString + binaryString;
            }
            stringBuffer.append(binaryString);
        }
        return stringBuffer.toString();
    }


    @SuppressWarnings({"rawtypes", "unused", "unchecked"})
    public static String getFileNameByUrl(String url) {
        String fileName = "";
        try {
            URL _url = new URL(url);
            URLConnection conn = _url.openConnection();
            if (conn == null) {
                return (null);
            }
            Map packetInfo = conn.getHeaderFields();
            if (packetInfo == null) {
                return null;
            }
            Set<String> keys = packetInfo.keySet();
            if (keys == null) {
                return null;
            }

            boolean isFind = false;
            for (String key : keys) {
                List<String> values = (List) packetInfo.get(key);
                for (String val : values) {
                    try {
                        String tmp = new String(val.getBytes("ISO-8859-1"),
                                "GBK");
                        String tmpKey = "filename";
                        int k = tmp.indexOf(tmpKey);
                        if (k >= 0) {
                            fileName = tmp.substring(k + tmpKey.length());
                            isFind = true;
                            fileName = fileName.substring(fileName
                                    .indexOf("=") + 1);
                        }
                    } catch (UnsupportedEncodingException e1) {

                    }
                }
                if (isFind) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (fileName == null || "".equals(fileName)) {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        }
        return (fileName);
    }

    public static String urlEncodeUTF8(String str) {
        try {
            str = URLEncoder.encode(str, "utf-8");
        } catch (Exception e) {
           e.printStackTrace();
        }
        return str;
    }

    public static String urlDecodeUTF8(String str) {
        try {
         str = URLDecoder.decode(str, "utf-8");
        } catch (Exception e) {
       		e.printStackTrace();
        }
        return str;
    }

    /**
     * 每三位添加一个逗号
     * @param s
     * @return
     */
    public static String addComma(String s) {
        String reversed = new StringBuilder(s).reverse().toString();
        String result = "";
        for (int i = 0; i < reversed.length(); i++) {
            int start = i * 3;
            int end = start + 3;
            if (end > reversed.length()) {
                result = result + reversed.substring(start, reversed.length());
                break;
            }
            result = result + reversed.substring(start, end) + ",";
        }
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return new StringBuilder(result).reverse().toString();
    }

    /*
     * 计算 包含中文字符+英文字符的字符串 的长度
     */
    public static int calcLengthContainChinse(String str) {
        int result = 0;
        for (int i = 0; i < str.length(); i++) {
            String temp = str.substring(i, i + 1);
            if (temp.matches("[\u0391-\uFFE5]")) {
                result = result + 2;
            } else {
                result = result + 1;
            }
        }
        return result;
    }

	/**
	 * 替换字符串中null和&nbsp;为" "
	 * 
	 * @param str
	 * @return
	 */
	public static String replaceNullAndNbsp(String str) {
		if (ObjectUtils.isNull(str))
			return "";
		return str.replaceAll("null", " ").replaceAll("&nbsp;", " ");
	}
	
	/**
	 * 正则:替换指定的内容
	 * @param str
	 * @param regex
	 * @param content
	 * @return
	 */
	public static String replaceString(String str, String regex, String content) {
		return str.replaceAll(regex, content);
	}
	
	/**
	 * 第一个字母小写转化
	 */
	public static String turnTheFirstLetterLowercase(String str){
		    StringBuffer sb = new StringBuffer(str);
		    sb.setCharAt(0, Character.toLowerCase(sb.charAt(0)));
		    String s = sb.toString();
		    return s;
		}

	/**
	 * 第一个字母大写转化
	 */
	public static String turnTheFirstLetterUpCase(String str){
		    StringBuffer sb = new StringBuffer(str);
		    sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
		    String s = sb.toString();
		    return s;
		}
	

    public static String removeAllBlank(String string) throws Exception {
        return (string.replaceAll("\\s+", ""));

    }

	public static List<Long> getLongListFromString(String str,String splitStr){
		List<Long> list = new ArrayList<Long>();
		if(str==null){
			return list;
		}
		String[] s = str.split(splitStr);
		for(int i=0;i<s.length;i++){
			try{
				list.add(new Long(s[i]));
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return list;
	}


    /**
     * method：list转string
     * param：list（泛型）
     * return：String
     */
    public  static <T> String getStringFromList(List<T> lst,String spliter){

        String str = null;
        boolean first = true;
        if(lst==null){
            return null;
        }
        for(T t:lst){
            if(str == null){
                str = "";
            }
            if(first){
                first = false;
                str+=t.toString();
            } else {
                str+=spliter + t;
            }
        }
        return str;

    }

    public static List<String> getStringListFromString(String str,String splitStr){
		List<String> list = new ArrayList<String>();
		if(str==null){
			return list;
		}
		String[] s = str.split(splitStr);
		for(int i=0;i<s.length;i++){
			try{
				if(s[i]!=null&&!s[i].equals("")){
					list.add(s[i]);
				}
				
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return list;
	}

    public static String makeQueryConditionIn(List<String> ids){
        if(ObjectUtils.isEmpty(ids)){
            return "";
        }else{
            StringBuffer resultBuffer = new StringBuffer();
            resultBuffer.append("(");
            for(int i = 0 ; i < ids.size() ; i ++){
                // 单引号转义，防止SQL注入
                String value = String.valueOf(ids.get(i)).replace("'", "''");
                if(i == ids.size() - 1){
                    resultBuffer.append("'");
                    resultBuffer.append(value);
                    resultBuffer.append("'");

                }else{
                    resultBuffer.append("'");
                    resultBuffer.append(value);
                    resultBuffer.append("'");
                    resultBuffer.append(",");
                }
            }
            return resultBuffer.append(")").toString();
        }

    }

    public static String makeQueryConditionInWithOutBracket(List<String> ids){
        if(ObjectUtils.isEmpty(ids)){
            return "";
        }else{
            StringBuffer resultBuffer = new StringBuffer();
            for(int i = 0 ; i < ids.size() ; i ++){
                // 单引号转义，防止SQL注入
                String value = String.valueOf(ids.get(i)).replace("'", "''");
                if(i == ids.size() - 1){
                    resultBuffer.append("'");
                    resultBuffer.append(value);
                    resultBuffer.append("'");

                }else{
                    resultBuffer.append("'");
                    resultBuffer.append(value);
                    resultBuffer.append("'");
                    resultBuffer.append(",");
                }
            }
            return resultBuffer.toString();
        }

    }


    public static String makeQueryConditionInNumberType(List<String> ids){
        if(ObjectUtils.isEmpty(ids)){
            return "";
        }else{
            StringBuffer resultBuffer = new StringBuffer();
            resultBuffer.append("(");
            for(int i = 0 ; i < ids.size() ; i ++){
                if(i == ids.size() - 1){
                    resultBuffer.append(ids.get(i));

                }else{
                    resultBuffer.append(ids.get(i));
                    resultBuffer.append(",");
                }
            }
            return resultBuffer.append(")").toString();
        }

    }

    public static String commaSpliceBySet(Set<String> set){
		String result = "";
		if(set != null && set.size() > 0){
			for(String temp : set){
				result = result + temp + ",";
			}
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

    /**
     * 删除非BMP的UNICODE字符
     *
     * @param str
     * @return
     */
    public static String removeNonBmpUnicode(String str) {
        if (str == null) {
            return null;
        }
        str = str.replaceAll("[^\\u0000-\\uFFFF]", "*");
        return str;
    }

    public static String createNoncestr() {
        String res = "";
        int length = 16;
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random rd = RANDOM;
        for(int i=0; i<length; i++){
                res += base.charAt(rd.nextInt(base.length()));
        }
        return res;
    }

    public static String createNoncestr(int length) {
        String res = "";
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random rd = RANDOM;
        for(int i=0; i<length; i++){
            res += base.charAt(rd.nextInt(base.length()));
        }
        return res;
    }
    
    /**
	 * 生成 GMT 时间
	 * @return
	 */
	public static String generateTimestamp(){
		Date now = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss'Z'");
		TimeZone t = new SimpleTimeZone(0,"GMT");
		dateFormat.setTimeZone(t);
		return dateFormat.format(now);
	}




    /**
	 * 使用java正则表达式去掉多余的.与0
	 * @param s
	 * @return 
	 */
	public static String subZeroAndDot(String s){
		if(s.indexOf(".") > 0){
			s = s.replaceAll("0+?$", "");//去掉多余的0
			s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
		}
		return s;
	}
	
	public static boolean isMobile(String mobile) {
        return Pattern.compile("^[1][34578][0-9]{9}$").matcher(mobile).matches();
	}

	public static void main(String[] args) throws Exception {
	}

}

/*
 * Converts between hexadecimal text and byte arrays, two hex digits per byte.
 */
package cn.belrilia.web.util;

/**
 * 十六进制和Byte数组 互相转化
 */
public class HexUtils {

    /**
     * The input must have even length, because with an odd length the last substring runs past the
     * end and throws; an empty string gives an empty array. Values above 7f wrap when cast, so ff
     * becomes byte -1.
     */
    public static byte[] hexToByteArray( String hexString){
        byte[] result=new byte[hexString.length()/2];
        for (int i=0,len=hexString.length()-1;i<=len;i+=2){
            String subString=hexString.substring(i,i+2);//通过两个字符表示一个字节；
            int intValue=Integer.parseInt(subString,16);//将十六进制转成十进制，然后在转成字节；
            result[i/2]=(byte)intValue;
        }
        return result;
    }

    /**
     * Masking with 0xf removes the sign bits that >> copies from negative bytes, so byte -1 gives
     * ff. Output is lowercase, and an empty array gives an empty string.
     */
    static String  byteArrayToHex(byte[] ss){
        StringBuilder result =new StringBuilder();
        for (int i=0,len=ss.length-1;i<=len;i++){
            String invalue1=Integer.toHexString((ss[i]>>4)&0xf);//字节的高4位转成十六进制；
            String intValue2=Integer.toHexString(ss[i]&0xf);//字节的低4位转成十六进制；
            result.append(invalue1);//通过字符串拼接将两个十六进制在组装在一起；
            result.append(intValue2);
        }
        return result.toString();
    }
}

/*
 * Works on money held as digit strings whose last two digits are cents. It converts between
 * display text with commas and a point and those plain strings. It also adds, subtracts and
 * compares them digit by digit, so amounts never pass through floating point. removePointV2
 * normalizes the inputs of plus, compare picks the operand order in min, and giveCurrency and
 * givePoint format results.
 */
package com.dravivo.orca.dravivo

import android.util.Log
import java.util.regex.Pattern

class Utilities{
    /**
     * Builds the text backwards: it left-pads to three digits, writes the last two digits
     * reversed, then appends the rest right to left with a comma after every third digit, and
     * reverses the result. For 123456 it builds 65.432,1 and returns 1,234.56; for 5 it pads to
     * 005 and returns 0.05.
     */
    fun giveCurrency(string1:String?):String{
        var string=string1
        while(string!!.length<=2){
            string="0"+string
        }
        var length=string.length
        var currency=""+string[length-1]+string[length-2]
        currency+="."
        var i2=0        //menghitung digit agar selalu tiga char
        for(i in length-3 downTo 0){
            i2++
            currency+=string[i]
            if(i2%3==0&&i2!=0&&i!=0){
                currency+=","
            }
        }
        var last= currency.length-1          //menambah 0 jika 0,00
        var reversed=""
        for(i in last downTo 0){
            reversed+=currency[i]
        }
        if(last<=2){
            reversed="0"+reversed
        }
        return reversed
    }
    /**
     * Drops the point, truncating the fraction to two digits or padding it to two: 12.5 gives
     * 1250, 12.345 gives 1234 and 12 gives 1200. Text after a second point is dropped.
     */
    fun removePoint(string:String):String{
        var list=string.split(".")
        var txt=""
        if(list.size>1){        //hapus koma
            txt+=list[0]
            var w=list[1].length
            if(w>2){
                txt+=list[1][0]
                txt+=list[1][1]
            }else{
                txt+=list[1]
                for(i in w until 2){
                    txt+="0"
                }
            }
        }else{
            txt+=list[0]
            txt+="00"
        }
        return txt
    }
    /**
     * Joins the pieces split at each literal comma, so 1,234.56 becomes 1234.56.
     */
    fun removeComa(text:String):String{
        var list=text.split(Pattern.quote(",").toRegex())
        var txt=""
        for(i in list){
            txt+=i
        }
        return txt
    }
    /**
     * Inverse of removePoint for display: 1250 gives 12.50, 1200 gives 12 because a .00 tail is
     * omitted, and 5 gives 0.05.
     */
    fun givePoint(string:String?):String{
        var currency=""
        var length=string!!.length
        if(length>2){
            for (i in 0 until length-2) {
                currency += string[i]
            }
            if(string[length-2]!='0'||string[length-1]!='0'){
                currency+="."
                currency+=string[length-2]
                currency+=string[length-1]
            }
        }else{
            if(length==1){
                currency+="0.0"
            }else{
                currency+="0."
            }
            for (i in 0 until length) {
                currency += string[i]
            }
        }
        return currency
    }
    /**
     * True when every character is 0 or a point, as in 0.00; an empty string also gives true.
     */
    fun cekZero(string: String?):Boolean{
        var count=0
        val count2=string!!.length
        for(i in 0 until count2){
            if(string[i]=='0'||string[i]=='.'){
                count+=1
            }
        }
        return count==count2
    }
    /**
     * Like removePoint, except that text without a point is returned unchanged, so 12 stays 12
     * rather than 1200; inputs to plus must already share one unit.
     */
    fun removePointV2(string:String):String{
        var text= ""
        var list=string.split(".")
        if(list.size>1){
            var count=list[1].length
            if(count<2){
                text+=list[1]
                for(i in count until 2){
                    text+="0"
                }
            }else{
                if(count>2) {
                    text += list[1][0]
                    text += list[1][1]
                }else{
                    text += list[1]
                }
            }
        }
        return list[0]+text
    }
    /**
     * The longer string becomes kata1. The overlap is added right to left with carry, the rest of
     * kata1 absorbs the carry, and the reversed digits are flipped, with a leading 1 if a carry
     * remains. For 000 plus 1250 the overlap yields 052, the leftover digit makes 0521, and the
     * result is 1250.
     */
    fun plus(kata_awal: String?,kata_tambahkan: String?): String {
        var kata1=removePointV2(kata_awal!!)
        var kata2=removePointV2(kata_tambahkan!!)
        var kata1count = kata1.length
        var kata2count = kata2.length
        var temp="" //hasil sementara
        var temp1=""
        var kecil:Int
        var lebar:Int
        var reversedDigits=""
        if(kata1count<kata2count){
            temp1=kata2
            kata2=kata1
            kata1=temp1
            kecil=kata1count
            lebar=kata2count
        }else{
            kecil=kata2count
            lebar=kata1count
        }
        var carry=0
        var plus=0
        for(i in kecil-1 downTo 0){
            plus=(kata1[lebar-(kecil-i)]-'0')+(kata2[i]-'0')+carry
            if(plus>=10){
                plus-=10
                carry=1
            }else{
                carry=0
            }
            reversedDigits+=plus.toString()
        }
        for(i in lebar-kecil-1 downTo 0){
            plus=(kata1[i]-'0')+carry
            if(plus>=10){
                plus-=10
                carry=1
            }else{
                carry=0
            }
            reversedDigits+=plus.toString()
        }
        if(carry>0){
            temp+="1"
        }
        for(i in reversedDigits.length-1 downTo 0){
            temp+=reversedDigits[i]
        }
        return temp
    }
    /**
     * Subtracts the smaller string from the larger with borrow and returns the magnitude without a
     * sign, stripping leading zeros. For 100 minus 7 the digits come out as 390, reverse to 093
     * and return 93; 7 minus 100 also gives 93.
     */
    fun min(kata_awal: String?,kata_tambahkan: String?): String {
        var kata1count = kata_awal!!.length
        var kata2count = kata_tambahkan!!.length
        var kecil:Int
        var lebar:Int
        var kata1:String=kata_awal
        var kata2:String=kata_tambahkan
        var temp1=""
        if(kata1count<kata2count||compare(kata_awal,kata_tambahkan)<0){
            temp1=kata2
            kata2=kata1
            kata1=temp1
            kecil=kata1count
            lebar=kata2count
        }else{
            kecil=kata2count
            lebar=kata1count
        }
        Log.d("angka1",kata1)
        Log.d("angka2",kata2)

        var carry=0
        var min=0
        var reversedDigits=""
        for(i in kecil-1 downTo 0){
            min=(kata1[lebar-(kecil-i)]-'0')-(kata2[i]-'0')-carry
            if(min<0){
                min+=10
                carry=1
            }else{
                carry=0
            }
            reversedDigits+=min.toString()
        }
        for(i in lebar-kecil-1 downTo 0){
            min=(kata1[i]-'0')-carry
            if(min<0){
                min+=10
                carry=1
            }else{
                carry=0
            }
            reversedDigits+=min.toString()
        }
        var result=""
        for(i in reversedDigits.length-1 downTo 0){
            result+=reversedDigits[i]
        }
        while (result.length > 1 && result[0] == '0')
        {
            result = result.substring(1, result.length);
        }
        return result         //hasil
    }
    /**
     * A longer string always counts as larger, so numeric order holds only without leading zeros;
     * 007 ranks above 10. Strings of equal length are compared character by character.
     */
    fun compare(str1:String?, str2:String?): Int {
        val l1:Int
        val l2:Int
        l1 = str1!!.length
        l2 = str2!!.length
        if (l1 > l2)
            return 1

        if (l1 < l2)
            return -1

        for (i in 0 until l1) {

            if (str1[i].compareTo(str2[i]) > 0)
                return 1
            if (str1[i].compareTo(str2[i]) < 0)
                return -1
        }
        return 0;
    }
    /**
     * True only for exactly one point followed by more than two digits, such as 1.234; 12, 1.23
     * and 1.2.3 all give false.
     */
    fun cekPoint(cost: String): Boolean {
        Log.d("Utilities",cost)
        var list=cost.split(".")
        Log.d("Utilities",list.size.toString())
        when {
            list.size==1 -> {
                return false
            }
            list.size==2 -> {
                return list[1].length>2
            }
            else -> return false
        }
    }
}

/*
 * Gives the share SDK a plain HttpURLConnection client. POST sends the JSON body and returns the
 * response text. GET returns the response text, or a fixed JSON body when any exception occurs.
 * Both paths read the body through readStreamAsString, which buffers the whole stream in memory
 * and then closes it.
 */
package com.valdarex.jk.education.share

import android.util.Log
import com.bytedance.ug.sdk.share.core.depend.ShareHttpClient
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.net.HttpURLConnection
import java.net.URL

class ShareNetworkImpl : ShareHttpClient {
    private val TAG = "ShareNetWorkImpl"
    override fun executePost(maxLength: Int, strUrl: String, json: JSONObject): String {
        Log.e(TAG, "invoke executePost: " + strUrl + " /// " + json)
        val url = URL(strUrl)
        val urlConnection = url.openConnection() as HttpURLConnection
        urlConnection.setRequestMethod("POST")
        // A redirect reply to the POST is not followed to its new location.
        urlConnection.setInstanceFollowRedirects(false)
        urlConnection.setConnectTimeout(3000)
        urlConnection.setRequestProperty("Charset", "UTF-8")
        urlConnection.setRequestProperty("Content-Type", "application/json")
        val send = json.toString()
        val outputWriter = OutputStreamWriter(urlConnection.getOutputStream(), "utf-8")
        val printWriter = PrintWriter(outputWriter)
        // println adds a line separator after the JSON. Closing the writer also closes the
        // connection's output stream, which ends the request body before the response is read.
        printWriter.println(send)
        printWriter.flush()
        printWriter.close()
        // Nothing is caught here, so an IOException from getInputStream, such as on an HTTP error
        // status, reaches the caller.
        return readStreamAsString(urlConnection.getInputStream())
    }

    override fun executeGet(maxLength: Int, strUrl: String): String {
        Log.e(TAG, "invoke executeGet " + strUrl)
        val url = URL(strUrl) //地址
        val connection = url.openConnection() as HttpURLConnection  //创建连接
        connection.setConnectTimeout(3000) //设置连接超时
        connection.setRequestMethod("GET")
        connection.setRequestProperty("Charset", "UTF-8")
        var response = ""
        try {
            connection.connect() // 开启连接，发起请求
            response = readStreamAsString(connection.getInputStream())
            Log.e(TAG, "invoke executeGet response: $response")
            return response
        }catch (e:Exception){
            // The fallback has err_no 0 and one panel with two channels, so the SDK can still
            // build a panel when the request fails.
            response = "{\"data\":{\"ak_share\":\"\",\"panel_list\":[{\"channel_list\":[\"wechat\",\"moments\"],\"filtered_channel_list\":[],\"panel_id\":\"2767_common_android_1\"}],\"settings\":{\"album_parse_switch\":1,\"hidden_mark_parse_switch\":1,\"ios14_token_without_detect\":0,\"qrcode_parse_switch\":1,\"token_parse_switch\":1,\"video_hidden_mark_switch\":0,\"video_qrcode_switch\":0},\"share_list\":{},\"token_reg\":\"(€[0-9A-Za-z]{5}€[0-9A-Za-z]{6}€|€[0-9A-Za-z]{8}€[0-9A-Za-z]{3}€|€([0-9A-Za-z]{6})€([0-9A-Za-z]{5})€|€[0-9A-Za-z]{4}€[0-9A-Za-z]{7}€|(https?://(m.toutiao.com|m.toutiaocdn.com|m.toutiaocdn.cn|m.toutiaolite.com|m.toutiaoimg.cn|www.toutiao.com|t.jinritoutiao.js.cn|m.toutiaolite.com|m.pstatp.com|m.365yg.com|www.wukong.com|weitoutiao.zjurl.cn).*\$))\"},\"err_no\":0,\"err_tips\":\"success\"}"
            response = response.replace("\\", "")
        }
        return response
    }

    override fun getErrorCode(e: Throwable): Int {
        return 0
    }

    override fun getHttpBaseUrl(): String {
        return "https://i.snssdk.com"
    }

    companion object {
        private fun readStreamAsString(inputStream: InputStream): String {
            val bufferSize = 1024
            val buffer = ByteArray(bufferSize)
            val out: ByteArrayOutputStream = ByteArrayOutputStream()
            var length: Int
            // read returns -1 at end of stream, and a blocking read into a non-empty buffer does
            // not return 0, so the loop ends only when the data is used up.
            while (inputStream.read(buffer).also { length = it } > 0) {
                out.write(buffer, 0, length)
            }
            inputStream.close()
            val result = out.toByteArray()
            // Decodes with the platform default charset, which is UTF-8 on Android.
            return String(result)
        }
    }
}

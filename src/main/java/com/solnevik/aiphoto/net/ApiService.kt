/*
 * Declares the backend endpoints as Retrofit suspend functions, each returning an ApiResponse
 * envelope whose data holds the endpoint's own payload type. Paths fall into five groups: drawApi
 * covers artwork search, status, deletion, likes and generation; userApi covers login, details and
 * cancellation; payApi covers products and orders; promptApi covers prompt categories; qrcodeApi
 * covers QR creation and styles. GET endpoints carry tokens, task ids and paging values as URL
 * query parameters. POST endpoints send a request body, or multipart parts for createQrCode. In
 * createQrCode the file part is nullable, and Retrofit leaves a null part out of the request.
 */
package com.solnevik.aiphoto.net

import com.solnevik.aiphoto.bean.AndroidProducts
import com.solnevik.aiphoto.bean.Draw2Rsp
import com.solnevik.aiphoto.bean.DrawTaskInfo
import com.solnevik.aiphoto.bean.GetOrderDetailRsp
import com.solnevik.aiphoto.bean.GetOriginalityByType
import com.solnevik.aiphoto.bean.GetOriginalityKindTypeRsp
import com.solnevik.aiphoto.bean.LabelInfo
import com.solnevik.aiphoto.bean.LoginBackBody
import com.solnevik.aiphoto.bean.MakeOrderRsp
import com.solnevik.aiphoto.bean.PromptType
import com.solnevik.aiphoto.bean.PromptTypeDetail
import com.solnevik.aiphoto.bean.PromptTypeDetailBackBody
import com.solnevik.aiphoto.bean.QrCodeInfos
import com.solnevik.aiphoto.bean.SearchDrawRsp
import com.solnevik.aiphoto.bean.SpellSelectionBackBody
import com.solnevik.aiphoto.bean.UserDetail
import com.solnevik.aiphoto.store.User
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Because the functions suspend and return the body type directly, Retrofit runs the call and
 * converts the body itself, and a non-2xx HTTP status is thrown as an exception rather than
 * returned.
 */
interface ApiService {
    /**
     * 搜作品
     */
    @GET("drawApi/searchDraw")
    suspend fun searchDraw(@Query("token") token:String,@Query("pageNum")pageNum:Int): ApiResponse<List<SearchDrawRsp>>


    /**
     * 查询作品状态
     */
    @GET("drawApi/searchStatus")
    suspend fun searchStatus(@Query("taskId") taskId:Long): ApiResponse<SearchDrawRsp>

    /**
     * 删除作品
     */
    @GET("drawApi/delDrawWorks")
    suspend fun delDrawWorks(@Query("token") token:String): ApiResponse<String>

    /**
     * 点赞海报
     */
    @GET("drawApi/originalityLike")
    suspend fun originalityLike(@Query("id")id:Int,@Query("likeFlag")likeFlag:Int,@Query("uid")uid:String): ApiResponse<String>

    /**
     * 删除对话
     */
    @GET("drawApi/delDrawRecord")
    suspend fun delDrawRecord(@Query("token") token:String): ApiResponse<String>
    /**
     * The Kotlin name differs from the path cancalWait, so search by path when matching server
     * calls; taskId picks the waiting draw task and the reply carries its DrawTaskInfo.
     */
    @GET("drawApi/cancalWait")
    suspend fun cancelWait(@Query("taskId")taskId:Long):ApiResponse<DrawTaskInfo>

    /**
     * 获取tab类型
     */
    @GET("drawApi/getOriginalityKindType")
    suspend fun getOriginalityKindType():ApiResponse<GetOriginalityKindTypeRsp>

    /**
     * 获取列表
     */
    @GET("drawApi/getOriginalityByType")
    suspend fun getOriginalityByType(@Query("pageNum")pageNum:Int, @Query("pageSize")pageSize:Int, @Query("typeId")typeId:String?="",@Query("uid")uid:String):ApiResponse<GetOriginalityByType>


    /**
     * 标准对话接口
     */
    @GET("drawApi/draw2")
    suspend fun draw2(@Query("token")token:String,@Query("command")command:String): ApiResponse<Draw2Rsp>

    /**
     *重新生成
     */
    @GET("drawApi/reDraw")
    suspend fun reDraw(@Query("taskId")taskId:Long,@Query("drawType")drawType:Int,@Query("messageId")messageId:String): ApiResponse<Draw2Rsp>

    
    /**
     * Login is a POST whose body describes the login type; on success, data holds the User model
     * from the store package.
     */
    @POST("userApi/loginByType")
    suspend fun loginByType(@Body body:LoginBackBody): ApiResponse<User>

    
    /**
     * flag is sent as 0 unless the caller passes another value, so the query always includes it.
     */
    @GET("payApi/getAndroidProducts")
    suspend fun getAndroidProducts(@Query("flag")flag:Int=0): ApiResponse<List<AndroidProducts>>

    
    /**
     * User uid and product goodsId travel as query parameters on a GET, not in a body.
     */
    @GET("payApi/makeOrder")
    suspend fun makeOrder(@Query("uid")uid:String,@Query("goodsId")goodsId:String):ApiResponse<MakeOrderRsp>

    
    /**
     * Order details are looked up by the mhtOrderNo string alone, with no token or uid.
     */
    @GET("payApi/getOrderDetail")
    suspend fun getOrderDetail(@Query("mhtOrderNo")mhtOrderNo:String): ApiResponse<GetOrderDetailRsp>

    
    /**
     * The session token is the only key for the profile lookup.
     */
    @GET("userApi/userDetail")
    suspend fun userDetail(@Query("token")token:String): ApiResponse<UserDetail>

    
    /**
     * Sends the session token to userApi/cancellation; the reply's data is a plain string.
     */
    @GET("userApi/cancellation")
    suspend fun cancellation(@Query("token")token:String): ApiResponse<String>

    /**
     * Sends no query, token or body.
     */
    @GET("promptApi/getTypes")
    suspend fun getTypes(): ApiResponse<List<PromptType>>

    /**
     * 拼接输入内容
     */
    @POST("promptApi/spellSelection")
    suspend fun spellSelection(@Body body:SpellSelectionBackBody): ApiResponse<SearchDrawRsp>


    /**
     * 获取选中分类的内容
     */
    @POST("promptApi/getTypeDetail")
    suspend fun getTypeDetail(@Body body:List<PromptTypeDetailBackBody>): ApiResponse<List<PromptTypeDetail>>

    /**
     * 生成二维码
     */
    @Multipart
    @POST("qrcodeApi/createQrCode")
    suspend fun createQrCode(@Part uid: MultipartBody.Part, @Part file: MultipartBody.Part?,
        @Part words: MultipartBody.Part, @Part qrModel: MultipartBody.Part, @Part qrUpload: MultipartBody.Part,
        @Part qrType: MultipartBody.Part, @Part qrContent: MultipartBody.Part, @Part qrRemark: MultipartBody.Part): ApiResponse<String>

    /**
     * Fetches the QR style labels with no parameters.
     */
    @GET("qrcodeApi/styleLabels")
    suspend fun styleLabels(): ApiResponse<List<LabelInfo>>

    /**
     * The integer type selects which description is returned as a plain string.
     */
    @GET("qrcodeApi/originalityDescription")
    suspend fun originalityDescription(@Query("type") type: Int): ApiResponse<String>

    /**
     * The session token is the only key for this QR info lookup.
     */
    @GET("qrcodeApi/getQrCodeInfo")
    suspend fun getQrCodeInfo(@Query("token") token: String): ApiResponse<QrCodeInfos>

}

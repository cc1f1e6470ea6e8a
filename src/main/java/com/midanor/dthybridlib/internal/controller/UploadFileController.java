/*
 * Uploads an image, video or audio file to Hybrid.UPLOAD_FILE_SITE as a multipart form and reports
 * the outcome to one UploadCallback on the main thread. Each upload method builds a form with a
 * single part named after the file, enqueues it on the shared OkHttpClient, and in OkHttp's
 * callback starts a new thread that posts a success or failure Message to mHandler. Images are
 * first recompressed in place by compressImage, while video and audio are sent as they are. Only
 * an HTTP success whose parsed UploadResult reports success yields a URL; every other path ends in
 * onUploadFail.
 */
package com.midanor.dthybridlib.internal.controller;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.midanor.dtbase.utils.BitmapUtil;
import com.midanor.dthybridlib.bean.UploadResult;
import com.midanor.dthybridlib.internal.utils.Hybrid;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class UploadFileController {

  /**
   * Shared by every instance and set to BODY, so request and response bodies, including the
   * uploaded file bytes, are passed to the logger.
   */
  private static HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
      .setLevel(HttpLoggingInterceptor.Level.BODY);
  public static int TYPE_AUDIO;
  /**
   * Both methods are invoked from mHandler on the main looper, never from a network thread.
   */
  public interface UploadCallback {
    void onUploadSuccess(String url);
    void onUploadFail();
  }

  private final OkHttpClient client;
  private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
  private static final MediaType MEDIA_TYPE_AUDIO = MediaType.parse("audio/aac");
  private static final MediaType MEDIA_TYPE_VIDEO = MediaType.parse("video/mp4");
  /**
   * Set once in the constructor and called without a null check, so it must be non-null before any
   * upload result arrives.
   */
  private UploadCallback mListener;

  /**
   * Message.what codes shared by all three upload methods; a success message carries the returned
   * data string in msg.obj.
   */
  private int REQUEST_FLAG_SUCCESS = 0;
  private int REQUEST_FLAG_FAIL = 1;
  /**
   * Bound to the main looper, so the listener runs on the UI thread whichever thread sends the
   * message.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper()){
    @Override
    public void handleMessage(Message msg) {
      if(msg.what == REQUEST_FLAG_SUCCESS){
        mListener.onUploadSuccess((String) msg.obj);
      }else if(msg.what == REQUEST_FLAG_FAIL){
        mListener.onUploadFail();
      }
      super.handleMessage(msg);
    }
  };

  public UploadFileController(UploadCallback listener) {
    mListener= listener;
    // Each controller builds its own client; enqueued calls run on OkHttp's dispatcher threads.
    client =  new OkHttpClient.Builder()
        .addInterceptor(logging)
        .build();
  }

  /**
   * 压缩图片并覆盖写回原文件
   * @param path 文件路径
   * @return 压缩后的文件，失败时为 null
   */
  private File compressImage(String path){
    // Returns null when the path does not exist, the bitmap cannot be decoded, or the file cannot
    // be opened for writing, and uploadImage treats each of these as a failed upload.
    File temp = new File(path);
    if(!temp.exists()){
      return null;
    }
    // The bitmap is decoded before the output stream is opened, because opening a FileOutputStream
    // on the same file truncates it.
    Bitmap bitmap = BitmapUtil.getSmallBitmap(path);
    if(bitmap != null) {
      FileOutputStream oos = null;
      try {
        oos = new FileOutputStream(temp);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }
      if (oos != null) {
        // Always written as JPEG at quality 50 over the original file, even though the form part
        // is later labelled with MEDIA_TYPE_PNG.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, oos);
        try {
          oos.flush();
          // The finally block still closes the stream after this return; if flush throws, control
          // falls through to the null return below.
          return temp;
        } catch (IOException e) {
          e.printStackTrace();
        } finally {
          try {
            oos.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return null;
  }

  public void uploadImage(String path){
    // Taken from the original path, so the uploaded part keeps the original name and extension
    // even after the bytes are rewritten as JPEG.
    final String fileName = getFileName(path);
    File compressed = compressImage(path);
    // No request was made, so failure is posted straight away; compression and the file rewrite
    // above run synchronously on the calling thread.
    if(compressed == null){
      mHandler.sendEmptyMessage(REQUEST_FLAG_FAIL);
      return;
    }
    // The same form field name "imgsfile" is used for images, video and audio.
    MultipartBody multipartBody = new MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart("imgsfile", fileName,
            RequestBody.create(MEDIA_TYPE_PNG, compressed))
        .build();
    Request request = new Request
        .Builder()
        .url(Hybrid.UPLOAD_FILE_SITE)
        .post(multipartBody)
        .build();
    // enqueue returns at once, and exactly one of onFailure or onResponse later runs on an OkHttp
    // thread.
    client.newCall(request).enqueue(new okhttp3.Callback() {

      @Override
      public void onFailure(Call call, IOException e) {
        // Each outcome is relayed by a fresh thread that only sends a Message; the Handler then
        // moves delivery onto the main thread.
        Runnable runnable = new Runnable() {
          @Override
          public void run() {
            Message message = new Message();
            message.what = REQUEST_FLAG_FAIL;
            mHandler.sendMessage(message);
          }
        };
        new Thread(runnable).start();
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        // Defaults to the failure message, replaced only when the status is 2xx and
        // UploadResult.isSuccess() is true.
        Runnable runnable = new Runnable() {
          @Override
          public void run() {
            Message message = new Message();
            message.what = REQUEST_FLAG_FAIL;
            mHandler.sendMessage(message);
          }
        };
        if(response.isSuccessful()){
          // The body is parsed by Gson on the OkHttp thread; result is final so the success
          // Runnable can capture it, and result.getData() becomes the url passed to
          // onUploadSuccess.
          final UploadResult result = new Gson().fromJson(response.body().charStream(), UploadResult.class);
          if(result.isSuccess()){
            runnable = new Runnable() {
              @Override
              public void run() {
                Message message = new Message();
                message.what = REQUEST_FLAG_SUCCESS;
                message.obj = result.getData();
                mHandler.sendMessage(message);
              }
            };
          }
        }
        new Thread(runnable).start();
      }
    });
  }

  /**
   * Sends the file at filePath unmodified with MEDIA_TYPE_VIDEO and then follows the same callback
   * path as uploadImage.
   */
  public void uploadVideo(String filePath){
    final  String fileName=getFileName(filePath);
    MultipartBody multipartBody = new MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart("imgsfile", fileName,
            RequestBody.create(MEDIA_TYPE_VIDEO, new File(filePath)))
        .build();
    Request request = new Request
        .Builder()
        .url(Hybrid.UPLOAD_FILE_SITE)
        .post(multipartBody)
        .build();
    client.newCall(request).enqueue(new okhttp3.Callback() {

      @Override
      public void onFailure(Call call, IOException e) {
        Runnable runnable = new Runnable() {
          @Override
          public void run() {
            Message message = new Message();
            message.what = REQUEST_FLAG_FAIL;
            mHandler.sendMessage(message);
          }
        };
        new Thread(runnable).start();
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        Runnable runnable = new Runnable() {
          @Override
          public void run() {
            Message message = new Message();
            message.what = REQUEST_FLAG_FAIL;
            mHandler.sendMessage(message);
          }
        };
        if(response.isSuccessful()){
          final UploadResult result = new Gson().fromJson(response.body().charStream(), UploadResult.class);
          if(result.isSuccess()){
            runnable = new Runnable() {
              @Override
              public void run() {
                Message message = new Message();
                message.what = REQUEST_FLAG_SUCCESS;
                message.obj = result.getData();
                mHandler.sendMessage(message);
              }
            };
          }
        }
        new Thread(runnable).start();
      }
    });
  }

  /**
   * Same flow as uploadVideo, but the part is labelled with MEDIA_TYPE_AUDIO.
   */
  public void uploadAudio(String filePath){
    final String fileName = getFileName(filePath);
    MultipartBody multipartBody = new MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart("imgsfile", fileName,
            RequestBody.create(MEDIA_TYPE_AUDIO, new File(filePath)))
        .build();
    Request request = new Request
        .Builder()
        .url(Hybrid.UPLOAD_FILE_SITE)
        .post(multipartBody)
        .build();
    client.newCall(request).enqueue(new okhttp3.Callback() {

      @Override
      public void onFailure(Call call, IOException e) {
        Runnable runnable = new Runnable() {
          @Override
          public void run() {
            Message message = new Message();
            message.what = REQUEST_FLAG_FAIL;
            mHandler.sendMessage(message);
          }
        };
        new Thread(runnable).start();
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        Runnable runnable = new Runnable() {
          @Override
          public void run() {
            Message message = new Message();
            message.what = REQUEST_FLAG_FAIL;
            mHandler.sendMessage(message);
          }
        };
        if(response.isSuccessful()){
          final UploadResult result = new Gson().fromJson(response.body().charStream(), UploadResult.class);
          if(result.isSuccess()){
            runnable = new Runnable() {
              @Override
              public void run() {
                Message message = new Message();
                message.what = REQUEST_FLAG_SUCCESS;
                message.obj = result.getData();
                mHandler.sendMessage(message);
              }
            };
          }
        }
        new Thread(runnable).start();
      }
    });
  }

  /**
   * Returns the text after the last '/', e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg"; a path without a
   * slash is returned whole, and "a/b/" gives "b" because split drops trailing empty strings.
   */
  private String getFileName(String path){
    String[] split = path.split("/");
    return split[split.length-1];
  }
}

// Stand-in for cn.belrilia.common.framework.file.UploadState (common library): result of receiving an upload.
package cn.belrilia.common.framework.file;

/** 上传结果 */
public enum UploadState {
    UPLOAD_SUCCSSS("上传成功"),
    UPLOAD_ZEROSIZE("没有选择上传的文件"),
    UPLOAD_FAILURE("上传失败");

    private final String state;

    UploadState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}

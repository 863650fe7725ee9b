// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.CheckReportFileVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import lombok.Data;

@Data
public class CheckReportFileVo implements java.io.Serializable {
    @jakarta.validation.constraints.NotBlank(message = "文件地址不能为空")
    private String fileUrl;
    @jakarta.validation.constraints.NotBlank(message = "文件名不能为空")
    private String fileName;
}

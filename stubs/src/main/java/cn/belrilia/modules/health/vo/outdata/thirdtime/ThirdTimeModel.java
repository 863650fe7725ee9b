// Stand-in for cn.belrilia.modules.health.vo.outdata.thirdtime.ThirdTimeModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.outdata.thirdtime;

import lombok.Data;

@Data
public class ThirdTimeModel implements java.io.Serializable {
    private Long id;
    @jakarta.validation.constraints.NotBlank(message = "项目名称不能为空")
    private String projectName;
    @jakarta.validation.constraints.NotBlank(message = "建设单位统一社会信用代码不能为空")
    private String creditCode;
    @jakarta.validation.constraints.NotBlank(message = "报告名称不能为空")
    private String reportName;
    private String reportDate;
}

// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.CheckReportDataVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import lombok.Data;

@Data
public class CheckReportDataVo implements java.io.Serializable {
    @jakarta.validation.constraints.NotBlank(message = "项目编号不能为空")
    private String projNo;
    private Boolean isSameProjNo;
    @jakarta.validation.constraints.NotBlank(message = "委托单位编码不能为空")
    private String clientCode;
    @jakarta.validation.constraints.NotNull(message = "委托单位类型不能为空")
    private Integer clientType;
    private Boolean isExitClientCode;
    private String companyName;
    @jakarta.validation.constraints.NotBlank(message = "检测机构不能为空")
    private String checkOrgName;
    private Boolean isExitCheckOrg;
    private String companyAreaNames;
    private Long companyAreaId;
    @jakarta.validation.constraints.NotEmpty(message = "检测报告文件不能为空")
    private java.util.List<CheckReportFileVo> checkReportFiles;
    private java.util.List<CheckReportFileVo> otherFiles;
    @jakarta.validation.constraints.NotNull(message = "检测数据不能为空")
    private java.util.List<CheckReportCheckDataVo> checkDatas;
    private Long cid;
    private Long hospital;
    private String checkReportFileIds;
    private String otherFileIds;
}

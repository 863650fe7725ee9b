// Stand-in for cn.belrilia.services.hfi.api.pojo.vo.ComCheckPlanListVo, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.pojo.vo;

import lombok.Data;

@Data
public class ComCheckPlanListVo implements java.io.Serializable {
    private Long id;
    private String checkWorkNo;
    private String checkWorkName;
    private Long checkType;
    private String checkDateStr;
    private java.util.Date checkDateBegin;
    private java.time.LocalDateTime reportDate;
    private Integer editStatus;
    private Integer reportStatus;
    private Integer relevanceStatus;
    private String checkReportLocation;
    private String managerName;
    private String registerName;
    private String checkTypeStr;
    private String reportDateStr;
    private String updateDateStr;
}

// Stand-in for cn.belrilia.services.hfi.api.model.ComCheckQueryModel, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.model;

import lombok.Data;

@Data
public class ComCheckQueryModel implements java.io.Serializable {
    private Long staffId;
    private Long deptId;
    private Integer editStatus;
    private Long cid;
    private Integer reportStatus;
    private java.util.List<Long> checkTypes;
    private java.time.LocalDateTime reportStartDate;
    private java.time.LocalDateTime reportEndDate;
    private java.time.LocalDateTime checkStartDate;
    private java.time.LocalDateTime checkEndDate;
    private Integer relevanceStatus;
    private String checkWorkName;
}

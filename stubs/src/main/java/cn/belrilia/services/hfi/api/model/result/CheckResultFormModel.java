// Stand-in for cn.belrilia.services.hfi.api.model.result.CheckResultFormModel, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.model.result;

import lombok.Data;

@Data
public class CheckResultFormModel implements java.io.Serializable {
    private Long userId;
    private Long cid;
    private Long checkId;
    private Integer itemId;
    private Long rowNum;
    private String checkPoint;
    private Long factorId;
    private String factorName;
    private String checkValue;
    private Boolean isOver;
}

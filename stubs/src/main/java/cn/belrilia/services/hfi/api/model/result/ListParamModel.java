// Stand-in for cn.belrilia.services.hfi.api.model.result.ListParamModel, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.model.result;

import lombok.Data;

@Data
public class ListParamModel implements java.io.Serializable {
    private Long cid;
    private Long checkId;
    private Integer itemId;
    private Boolean isOver;
}

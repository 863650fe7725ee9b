// Stand-in for cn.belrilia.services.hfi.api.pojo.bo.ImportCheckParamBo, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.pojo.bo;

import lombok.Data;

@Data
public class ImportCheckParamBo implements java.io.Serializable {
    private Long checkId;
    private Long cid;
    private Long createUserId;
    private Long standardId;
}

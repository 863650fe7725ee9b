// Stand-in for cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.supervise;

import java.util.Date;
import lombok.Data;

/** 企业受害人数（接害人数）认定信息 */
@Data
public class CompanyVictimsInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer identifyRealNum;
    private Date identifyRealTime;
    private Boolean forceUpdateIdentifyRealNum;
    private Boolean forceUpdateIdentifyRealTime;
}

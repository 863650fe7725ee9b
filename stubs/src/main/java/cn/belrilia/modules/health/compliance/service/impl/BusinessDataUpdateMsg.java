// Stand-in for cn.belrilia.modules.health.compliance.service.impl.BusinessDataUpdateMsg, absent outside code; the refresh requests the compliance back end receives (recorded in memory).
package cn.belrilia.modules.health.compliance.service.impl;

import java.util.*;
import lombok.Data;

@Data
public class BusinessDataUpdateMsg implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String codes;
    private String params;
    private Date createTime;
}

// Stand-in for cn.belrilia.modules.health.entity.work.informmanager.ContractInform, absent outside code; a contract inform record.
package cn.belrilia.modules.health.entity.work.informmanager;

import java.util.*;
import lombok.Data;

@Data
public class ContractInform implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private Long workId;
    private Long informState;
    private Date informTime;
}

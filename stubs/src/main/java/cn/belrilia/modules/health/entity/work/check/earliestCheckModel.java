// Stand-in for cn.belrilia.modules.health.entity.work.check.earliestCheckModel, absent outside code; a person's earliest physical check date.
package cn.belrilia.modules.health.entity.work.check;

import java.util.*;
import lombok.Data;

@Data
public class earliestCheckModel implements java.io.Serializable {
    private Long cid;
    private String idCard;
    private Date checkTime;
}

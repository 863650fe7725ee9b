// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffHeaderSet, absent outside code; a staff-list column choice of one user.
package cn.belrilia.modules.health.entity.base.staff;

import java.util.*;
import lombok.Data;

@Data
public class StaffHeaderSet implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private Boolean isThirdParty;
    private Byte headerValue;
    private String headerName;
    private Boolean isSelect;
}

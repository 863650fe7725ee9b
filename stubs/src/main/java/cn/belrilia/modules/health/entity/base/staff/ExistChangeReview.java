// Stand-in for cn.belrilia.modules.health.entity.base.staff.ExistChangeReview, absent outside code; one bulk staff change request (state 0 draft, 1 under review, 3 exempt).
package cn.belrilia.modules.health.entity.base.staff;

import java.util.*;
import lombok.Data;

@Data
public class ExistChangeReview implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private Long userId;
    private Integer changeType;
    private Integer state;
    private String changeContent;
    private Date createDate;
    private Date updateDate;
}

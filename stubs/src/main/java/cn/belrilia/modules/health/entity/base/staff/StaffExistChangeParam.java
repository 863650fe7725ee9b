// Stand-in for cn.belrilia.modules.health.entity.base.staff.StaffExistChangeParam, absent outside code; the bulk staff change request body.
package cn.belrilia.modules.health.entity.base.staff;

import java.util.*;
import lombok.Data;

@Data
public class StaffExistChangeParam implements java.io.Serializable {
    private Long cid;
    private Long userId;
    private Integer changeType;
    private Integer state;
    private String changeContent;
    private List<Long> staffIds;
    private List<cn.belrilia.modules.health.entity.base.staff.ExistChangeReview> existChangeReviews;
}

// Stand-in for cn.belrilia.modules.health.entity.work.train.TrainAttend, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.train;

import lombok.Data;

/** 培训参加人员 */
@Data
public class TrainAttend implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long tid;
    private Long staffId;
    private String deptName;
}

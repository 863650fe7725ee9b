// Stand-in for cn.belrilia.modules.health.vo.work.judge.TrainCertificateInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.judge;

import lombok.Data;

/** 培训证书 */
@Data
public class TrainCertificateInfo implements java.io.Serializable {
    private Integer ehsTrainCertificateNum;
    private Integer trainNum;
    private Integer finishedNum;
}

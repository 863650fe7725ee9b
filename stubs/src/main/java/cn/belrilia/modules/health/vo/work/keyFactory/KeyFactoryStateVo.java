// Stand-in for cn.belrilia.modules.health.vo.work.keyFactory.KeyFactoryStateVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.keyFactory;

import lombok.Data;

/** 关键要素画像：某来源的整改项总数与未完成数 */
@Data
public class KeyFactoryStateVo implements java.io.Serializable {
    private Integer generationSource;
    private Integer totalNum;
    private Integer unFinishedNum;
}

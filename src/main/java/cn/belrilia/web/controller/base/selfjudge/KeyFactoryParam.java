/*
 * Carries the company id that each strategy handler reads.
 */
package cn.belrilia.web.controller.base.selfjudge;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class KeyFactoryParam {
    /**
     * 公司id
     */
    private Long cid;


}

/*
 * Maps GET paths under /v straight to view names by joining the path segments with "/"; no model
 * data is added except an optional id.
 */
package com.dallalix.ctsp.starter.springboot.controller;

import com.google.common.base.Joiner;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/v")
public class ViewController {

    /**
     * "/v/user/list" renders view "user/list". Both segments must be word characters only.
     */
    @RequestMapping(value = "/{serviceName:\\w+}/{operation:\\w+}", method = RequestMethod.GET)
    public ModelAndView oneStep(@PathVariable("serviceName") String serviceName,
                                @PathVariable("operation") String operation) {

        return new ModelAndView(Joiner.on("/").join(serviceName, operation));
    }

    /**
     * "/v/user/role/assign" renders "user/role/assign". Letters alone in the third segment keep
     * this route apart from the digit-only id route.
     */
    @RequestMapping(value = "/{serviceName:\\w+}/{firstOpe:\\w+}/{secondOpe:[a-zA-Z]+}", method = RequestMethod.GET)
    public ModelAndView twoStep(@PathVariable("serviceName") String serviceName,
                                @PathVariable("firstOpe") String firstOpe,
                                @PathVariable("secondOpe") String secondOpe) {

        return new ModelAndView(Joiner.on("/").join(serviceName, firstOpe, secondOpe));
    }

    /**
     * "/v/user/edit/42" renders view "user/edit" with model attribute id=42. The id is not part of
     * the view name.
     */
    @RequestMapping(value = "/{serviceName:\\w+}/{operation:\\w+}/{id:\\d*}", method = RequestMethod.GET)
    public ModelAndView content(@PathVariable("serviceName") String serviceName,
                                @PathVariable("operation") String operation, @PathVariable("id") Long id) {

        ModelAndView modelAndView = new ModelAndView(Joiner.on("/").join(serviceName, operation));
        // The id is put in the model only when Spring bound a value, so templates must allow for
        // it being absent.
        if (id != null) {
            modelAndView.addObject("id", id);
        }
        return modelAndView;
    }

}
